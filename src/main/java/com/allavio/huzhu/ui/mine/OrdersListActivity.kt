/*
 * Shows the paged list of orders this user has received, filtered by three tabs. onInit sets up
 * the bar, back button and adapter, then the refresh layout, tabs and list, and makes the first
 * request. Tab changes and pull-to-refresh set pageIndex and status and call getData. getData
 * writes these into the shared reqMainOrder, posts it as JSON, and fills the adapter. Tapping a
 * row opens TaskDetailActivity with that row's bean.
 */
package com.allavio.huzhu.ui.mine

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.dataprocess.DataWrapper
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.databinding.ActivityPushRecordBinding
import com.allavio.huzhu.ui.main.MainFragment
import com.allavio.huzhu.ui.main.RankListAdapter
import com.allavio.huzhu.ui.main.bean.MainOrderBean
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.header.BezierRadarHeader
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 接单记录
 *
 */
class OrdersListActivity : BaseBindingActivity<ActivityPushRecordBinding, BaseViewModel>() {

    private lateinit var rankListAdapter: RankListAdapter
    /**
     * Reused for every request; getData overwrites pageNum, source and status before each send.
     */
    private val reqMainOrder = MainFragment.ReqMainOrder();
    /**
     * One-based page number; a value of 1 makes the answer replace the list instead of appending
     * to it.
     */
    private var pageIndex=1;

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null
    /**
     * Empty string means the "all" tab; the tab listener sets "2" or "1" for the other two tabs.
     */
    private var status:String="";
    override fun getLayoutId(): Int = R.layout.activity_push_record

    override fun onInit() {
        super.onInit()
        // Gives the bar a white colour and fits content to system windows so the layout is not
        // drawn under it.
        with(ImmersionBar.with(this)) {
            barColor(R.color.white)
            fitsSystemWindows(true)
        }.init()

        binding.tvMain.text = "接单记录";

        binding.tvBack.setOnThrottleClickListener {
            finish()
        }

        rankListAdapter = RankListAdapter(this,false)




        // The adapter must exist before initRv attaches it, and getData comes last so its answer
        // lands in a list that is already wired up.
        initRefreshLayout();
        initTab();
        initRv();
        getData()
    }


    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<Int>("unreadCount").observe(this@OrdersListActivity, Observer {

        })
    }

    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = rankListAdapter;
        rankListAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle=Bundle()
            // The detail screen gets the id, the "receive" source, and the whole bean as a
            // Serializable.
            bundle.putString("orderId",rankListAdapter.data[position].id)
            bundle.putString("source","receive")
            bundle.putSerializable("orderBean",rankListAdapter.data[position])
            jumpTo(TaskDetailActivity::class.java,bundle)
        }
    }

    private fun initRefreshLayout() {

        binding.srl.setEnableRefresh(true)
        binding.srl.setEnableLoadMore(false)
        binding.srl.setRefreshHeader(BezierRadarHeader(mContext))
        // A pull resets to page 1, so the fresh answer replaces whatever pages were shown.
        binding.srl.setOnRefreshListener {
            pageIndex=1
            getData()

        }
        binding.srl.setOnLoadMoreListener {
            pageIndex++
            getData()
        }
        binding.srl.setHeaderMaxDragRate(3.0f)
    }

    private fun initTab() {

        binding.tab.addTab(binding.tab.newTab().setText("全部"));
        binding.tab.addTab(binding.tab.newTab().setText("已完成"));
        binding.tab.addTab(binding.tab.newTab().setText("进行中"));
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reset before the request so the new tab's answer replaces the old tab's rows.
                // For example, tab 2 sends status "1" with pageNum 1.
                pageIndex=1
                if (tab?.position == 0) {
                    status = ""
                    getData()
                }
                if (tab?.position == 1) {
                    status = "2"
                    getData()

                }
                if (tab?.position == 2) {
                    status = "1"
                    getData()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Reselecting the current tab sends no request.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun getData() {

        reqMainOrder.pageNum=pageIndex

        reqMainOrder.source="receive"
        reqMainOrder.status=status

       dataJob?.cancel()
       dataJob = lifecycleScope.launch {
           val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
           // Every String in the request, such as status and source, passes through
           // StringFilteringSerializer before the body is built.
           val gson = GsonBuilder()
               .registerTypeHierarchyAdapter(
                   String::class.java, StringFilteringSerializer()
               )
               .create()
           val json = gson.toJson(reqMainOrder)
           val requestBody = json.toRequestBody(MEDIA_TYPE_JSON)

           // Suspends until the answer arrives; the job is cancelled by a newer getData or when
           // the activity's lifecycle ends.
           val result: DataWrapper<MainOrderBean> = HttpRequest.request(AppApiService::class) {
               it.list(requestBody)
           }


           // Both loaders are stopped before the success check, so the spinner also ends on
           // failure, which leaves the list unchanged.
           binding.srl.finishLoadMore();
           binding.srl.finishRefresh();
           if (result.isSuccess) {

               // Page 1 replaces the rows; later pages append, and a null list appends nothing
               // because of the empty fallback.
               if(pageIndex==1){
                   rankListAdapter.setList(result.data?.list);
               }
               else{
                   rankListAdapter.addData( result.data?.list ?: ArrayList())

               }


           }

       }



    }

}
