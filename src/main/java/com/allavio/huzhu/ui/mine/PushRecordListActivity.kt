/*
 * Shows the user's released orders as a refreshable list filtered by three tabs. Pull-to-refresh,
 * tab selection and setup all go through getData, which copies pageIndex and status into the
 * shared reqMainOrder. It then posts that object as JSON to the list endpoint inside a cancellable
 * lifecycle coroutine. Page 1 replaces the adapter's rows and later pages append to them. Tapping
 * a row opens TaskDetailActivity for that order.
 */
package com.allavio.huzhu.ui.mine

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.databinding.ActivityPushRecordBinding
import com.allavio.huzhu.ui.main.MainFragment
import com.allavio.huzhu.ui.main.RankListAdapter
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.BezierRadarHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList

class PushRecordListActivity :
    BaseBindingActivity<ActivityPushRecordBinding, BaseViewModel>() {
    private lateinit var rankListAdapter: RankListAdapter
    /**
     * A single request object is reused for every fetch, and getData overwrites its page, source
     * and status fields each time.
     */
    private var reqMainOrder = MainFragment.ReqMainOrder()
    /**
     * Page numbers start at 1. Refresh and tab selection reset this to 1, and getData treats 1 as
     * "replace the list".
     */
    private var pageIndex = 1

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null
    /**
     * The status filter sent with each request. An empty value is used for tab 0, "2" for tab 1
     * and "1" for tab 2.
     */
    private var status = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_push_record
    }

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()
        binding.tvMain.text = "发布记录"
        binding.tvBack.setOnThrottleClickListener {
            finish()
        }
        // The adapter must exist before initRv attaches it. Tabs are added before their listener,
        // so adding them triggers no fetch; the first load comes from the explicit getData call.
        rankListAdapter = RankListAdapter(this,false)
        initRefreshLayout()

        initTab()
        initRv()
        getData()

    }
    override fun initObserver() {
        super.initObserver()
        LiveEventBus
            .get<String>("unreadCount")
            .observe(this, Observer {

            })
    }

    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = rankListAdapter
        // The detail screen receives the clicked order's id, the whole order bean as a
        // Serializable, and the source tag "release".
        rankListAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("orderId", rankListAdapter.data[position].id)
            bundle.putString("source", "release")
            bundle.putSerializable("orderBean", rankListAdapter.data[position])
            jumpTo(TaskDetailActivity::class.java, bundle)
        }
    }

    private fun initRefreshLayout() {
        binding.srl.setEnableRefresh(true)
        // Load-more is switched off here, so the append path below only runs if load-more gets
        // enabled.
        binding.srl.setEnableLoadMore(false)
        binding.srl.setRefreshHeader(BezierRadarHeader(mContext))
        binding.srl.setOnRefreshListener {
            pageIndex = 1
            getData()
        }
        binding.srl.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            pageIndex++
            getData()
        }
        binding.srl.setHeaderMaxDragRate(3f)
    }

    private fun initTab() {
        binding.tab.addTab(binding.tab.newTab().setText("全部"))
        binding.tab.addTab(binding.tab.newTab().setText("已完成"))
        binding.tab.addTab(binding.tab.newTab().setText("进行中"))

        // Each tab sets its status and refetches from page 1. For example, tab 1 sends pageNum 1,
        // source "release" and status "2", and the result replaces the list. Reselecting the
        // current tab does nothing.
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                pageIndex = 1
                if (tab != null) {
                    if (tab.position == 0) {
                        status = ""
                        getData()
                    }
                }
                if (tab != null) {
                    if (tab.position == 1) {
                        status = "2"
                        getData()
                    }
                }
                if (tab != null) {
                    if (tab.position == 2) {
                        status = "1"
                        getData()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }


        })
    }


    private fun getData() {
        reqMainOrder.pageNum = pageIndex
        reqMainOrder.source = "release"
        reqMainOrder.status = status
        // Cancelling first keeps a slow earlier response, such as one from the previous tab, from
        // overwriting the newer one.
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            val jsonType =
                "application/json; charset=utf-8".toMediaTypeOrNull()
            // Every String field in the request passes through StringFilteringSerializer during
            // serialization.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer()).create()
            val json = gson.toJson(reqMainOrder)
            val body: RequestBody =
                json.toRequestBody(jsonType)
            val result = HttpRequest.request(AppApiService::class) { service ->
                service.list(
                    body = body
                )
            }
            // Both indicators are stopped whatever the outcome, so a failed request does not leave
            // the spinner running.
            binding.srl.finishLoadMore()
            binding.srl.finishRefresh()
            Log.d("11", Gson().toJson(result))
            // On failure the current rows stay as they are. An appended page with a null list adds
            // nothing, thanks to the empty fallback.
            if (result.isSuccess) {
                if (pageIndex == 1) rankListAdapter.setList(result.getData()?.list) else {
                    val orderBeans: List<OrderBean> = result.getData()?.list ?: ArrayList()
                    rankListAdapter.addData(orderBeans)
                }
            }
        }
    }
}
