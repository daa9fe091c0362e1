/*
 * Shows a paged list of review records, filtered by three status tabs, and opens a task detail
 * screen when an item is tapped. Tab selection and pull-to-refresh both reset the page to 1 and
 * call getData. getData copies the page, status and fixed source/type values into one shared
 * request object, serializes it to JSON and posts it through HttpRequest. On success, page 1
 * replaces the adapter's list and later pages are appended. A load-more listener is registered,
 * but load-more is switched off.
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

class ReviewListActivity : BaseBindingActivity<ActivityPushRecordBinding, BaseViewModel>() {
    private lateinit var rankListAdapter: RankListAdapter
    /**
     * One request object is reused for every call; getData overwrites its fields in place just
     * before serializing it.
     */
    private var reqMainOrder = MainFragment.ReqMainOrder()
    /**
     * Page number starting at 1. Refresh and tab changes set it back to 1, and page 1 means the
     * response replaces the list rather than extending it.
     */
    private var pageIndex: Int = 1
    /**
     * Starts empty, so the first load matches the first tab, which is selected without any
     * callback.
     */
    private var status = ""

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_push_record
    }

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()

        binding.tvMain.text = "审核记录"
        binding.tvBack.setOnThrottleClickListener {
            finish()
        }

        // Must be created before initRv and getData, which both use this lateinit field.
        rankListAdapter = RankListAdapter(this, false)
        initRefreshLayout()
        initTab()
        initRv()
        // The tab listener is attached after the tabs are added, so adding them triggers no load;
        // this call is the only initial fetch.
        getData()
    }

    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<String>("unreadCount").observe(this) {

        }
    }


    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = rankListAdapter
        rankListAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The tapped row's id and its whole data object are both handed to the detail screen,
            // read from the adapter by position.
            bundle.putString("orderId", rankListAdapter.data[position].id)
            bundle.putString("source", "examineRe")
            bundle.putSerializable("orderBean", rankListAdapter.data[position])
            jumpTo(TaskDetailActivity::class.java, bundle)
        }
    }

    private fun initRefreshLayout() {
        binding.srl.setEnableRefresh(true)
        binding.srl.setEnableLoadMore(false)
        binding.srl.setRefreshHeader(BezierRadarHeader(mContext))
        binding.srl.setOnRefreshListener {
            pageIndex = 1
            getData()
        }

        binding.srl.setOnLoadMoreListener {
            pageIndex++
            getData()
        }
        binding.srl.setHeaderMaxDragRate(3f)
    }

    private fun initTab() {
        binding.tab.addTab(binding.tab.newTab().setText("全部"))
        binding.tab.addTab(binding.tab.newTab().setText("已审核"))
        binding.tab.addTab(binding.tab.newTab().setText("待审核"))
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Status filter: "" = all, "2" = reviewed, "1" = pending review
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Resetting here makes the new filter's results replace the old list instead of
                // being appended to it.
                pageIndex = 1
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

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun getData() {
        reqMainOrder.pageNum = pageIndex
        reqMainOrder.source = "examine"
        reqMainOrder.status = status
        reqMainOrder.type = "release"
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            val type = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The serializer is registered for the String type hierarchy, so every String field of
            // the request, including status and source, passes through it.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create()
            val jsonParams = gson.toJson(reqMainOrder)
            val body = jsonParams.toRequestBody(type)
            val result = HttpRequest.request(AppApiService::class) {
                it.list(body)
            }
            // Both indicators are finished before the result is checked, so the spinner stops on
            // failure too.
            binding.srl.finishLoadMore()
            binding.srl.finishRefresh()
            when (result.isSuccess()) {
                true -> {

                    // For example, after a tab switch pageIndex is 1 and setList replaces the
                    // rows. On later pages, a null list is turned into an empty one before addData
                    // is called.
                    if (pageIndex == 1) {
                        rankListAdapter.setList(result.data?.list)
                    } else {
                        rankListAdapter.addData(result.data?.list ?: ArrayList())
                    }
                }
                false -> {
                }
            }

        }
    }

}
