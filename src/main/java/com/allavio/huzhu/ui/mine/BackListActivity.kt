/*
 * Shows a server-fetched list of orders that can be filtered by tabs and refreshed by pulling
 * down. Every fetch writes the current page and status into one shared request object, serializes
 * it to JSON and posts it through HttpRequest to the list endpoint. Page 1 replaces the adapter's
 * data and any later page appends to it. Refreshing and switching tabs both reset the page to 1,
 * and only the newest request is allowed to update the list. Tapping a row opens
 * TaskDetailActivity with that row's order.
 */
package com.allavio.huzhu.ui.mine

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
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
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.header.BezierRadarHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class BackListActivity : BaseBindingActivity<ActivityPushRecordBinding, BaseViewModel>() {

    private lateinit var rankListAdapter:RankListAdapter

    /**
     * Reused for every request; getData overwrites only pageNum, source, type and status, so its
     * other fields keep their initial values.
     */
    private var reqMainOrder = MainFragment.ReqMainOrder()
    /**
     * Starts at 1; a response for page 1 replaces the list, and a response for any higher page is
     * appended.
     */
    private var pageIndex = 1

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_push_record
    }

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this)
            .barColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
        binding.tvMain.text = "返现记录"
        binding.tvBack.setOnThrottleClickListener {
            finish()
        }

        // Must be created before initRv and getData, which both use this lateinit adapter.
        rankListAdapter = RankListAdapter(this, false)
        initRefreshLayout()
        initTab()
        initRv()
        // The tab listener is attached only after the tabs are added, so the first tab's automatic
        // selection starts no fetch; this call loads the initial "all" view with status "".
        getData()

    }

    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<Any>("unreadCount")
            .observe(this) {
            }
    }

    private fun initRv(){
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = rankListAdapter
        // i is the adapter position, so data[i] is the order bean shown in the tapped row.
        rankListAdapter.setOnItemClickListener { _, _, i ->
            val bundle =Bundle()
            bundle.putString("orderId",rankListAdapter.data[i].id)
            bundle.putString("source","examine")
            // The order bean is put in the bundle as a Serializable, so it must implement
            // Serializable.
            bundle.putSerializable("orderBean",rankListAdapter.data[i])
            jumpTo(TaskDetailActivity::class.java,bundle)
        }

    }

    private fun initRefreshLayout() {
        binding.srl.setEnableRefresh(true)
        binding.srl.setEnableLoadMore(false)
        binding.srl.setRefreshHeader(BezierRadarHeader(mContext))
        binding.srl.setOnRefreshListener {
            // Resetting to 1 makes the next response replace the list rather than append to it.
            pageIndex = 1
            getData()
        }
        binding.srl.setOnLoadMoreListener {
            pageIndex++
            getData()
        }
        // Lets the header be dragged to up to three times its height.
        binding.srl.setHeaderMaxDragRate(3f)
    }

    private fun initTab() {
        binding.tab.addTab(binding.tab.newTab().setText("全部"))
        binding.tab.addTab(binding.tab.newTab().setText("已完成"))
        binding.tab.addTab(binding.tab.newTab().setText("进行中"))

        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Every tab starts again at page 1. For example, selecting the third tab (position
                // 2) sets status to "1" and fetches page 1. Reselecting the current tab does
                // nothing.
                pageIndex = 1
                if (tab?.position == 0) {
                    status=""
                    getData()
                }
                if (tab?.position == 1) {
                    status="2"
                    getData()
                }
                if (tab?.position == 2) {
                    status="1"
                    getData()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * An empty string asks for every status; it is read by getData and written by the tab
     * listener.
     */
    private var status =""
    private fun getData(){
        reqMainOrder.pageNum=pageIndex
        reqMainOrder.source="examine"
        reqMainOrder.type="pay"
        reqMainOrder.status=status
        // Without this cancel, a slower, older response (for example, from the previously selected
        // tab) could overwrite the list after a newer one.
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            // Registering the adapter for the whole String type hierarchy sends every String field
            // through StringFilteringSerializer before the request is posted as UTF-8 JSON.
            val body = GsonBuilder().registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer()).create().toJson(reqMainOrder).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val dataResp = HttpRequest.request(AppApiService::class) { service ->
                service.list(body)
            }
            // Both indicators are stopped whether the request succeeded or failed, so the spinner
            // never stays on.
            binding.srl.finishLoadMore()
            binding.srl.finishRefresh()
            // On failure, the current list is left as it is.
            if (dataResp.isSuccess){
                if (pageIndex==1){
                    rankListAdapter.setList(dataResp.data?.list)
                }else{
                    // A null list falls back to an empty one, so nothing is appended.
                    rankListAdapter.addData(dataResp.data?.list ?: arrayListOf())
                }
            }
        }
    }

}
