/*
 * Shows a paged list of orders under a horizontal row of area tags, and reloads from page one when
 * a tag is picked or the list is pulled to refresh. The tag row starts with a local "全部" entry.
 * When the AREA code list loads, it replaces the row, with that entry put back in front. Each load
 * writes the page number, source and chosen area into one shared request object, serializes it
 * with Gson through a string-filtering serializer and posts it. Page one replaces the list and
 * later pages append. Tapping an order opens the task detail screen.
 */
package com.allavio.huzhu.ui.main

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.databinding.ActivityMianMoreBinding
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.main.bean.MainOrderBean
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import com.scwang.smart.refresh.header.BezierRadarHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class MainMoreActivity : BaseBindingActivity<ActivityMianMoreBinding, BaseViewModel>() {
    /**
     * Page to request, reset to 1 by refresh or a tag tap; the value 1 also decides that the
     * answer replaces the list instead of appending.
     */
    private var pageIndex: Int = 1

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null
    /**
     * Shared request state; the chosen area stays in it across refreshes until another tag is
     * tapped.
     */
    private var reqMainOrder = MainFragment.ReqMainOrder()
    private lateinit var rankListAdapter: RankListAdapter
    override fun getLayoutId(): Int = com.allavio.huzhu.R.layout.activity_mian_more
    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(
            com.allavio.huzhu.R.color.white
        ).fitsSystemWindows(true)
            .init()
        binding.tvBack.setOnThrottleClickListener {
            finish()
        }
        rankListAdapter = RankListAdapter(this, true)

        initRefreshLayout()
        initTypeAdapter()
        initContentAdapter()
        // First load runs last, after both lists have their adapters, with page 1.
        updateHomePage()
    }

    private fun initTypeAdapter() {
        // Local row so "全部" shows as selected before the network answer arrives.
        val tags = mutableListOf<ListByCodeBean>()
        tags.add(
            ListByCodeBean(
                createTime = "",
                mark = "",
                code = "",
                name = "全部",
                id = "",
                parentId = "",
                sort = "",
                status = "",
                value = ""
            ).apply {
                select = true
            }
        )
        binding.rvTag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val rankListTagAdapter = RankListTagAdapter()
        rankListTagAdapter.setList(tags)
        binding.rvTag.adapter = rankListTagAdapter
        // Single choice: every tag is cleared, then only the tapped one is marked.
        rankListTagAdapter.setOnItemClickListener { adapter, view, position ->
            rankListTagAdapter.data.forEach {
                it.select = false
            }
            rankListTagAdapter.data.get(position).select = true
            rankListTagAdapter.notifyDataSetChanged()
            pageIndex = 1
            // The tapped tag's code becomes the area filter, and the load restarts at page 1.
            reqMainOrder.taskArea = rankListTagAdapter.data.get(position).code
            updateHomePage()
        }

        // If this request fails, the local one-tag row stays as it is.
        lifecycleScope.launch {
            val request = HttpRequest.request(
                AppApiService::class, apiRequest = {
                    it.listByCode("AREA")
                })
            if (request.isSuccess()) {
                // Null data becomes an empty list, so the row still shows at least "全部".
                val mutableList:MutableList<ListByCodeBean> = request.data
                    ?: mutableListOf<ListByCodeBean>()
                // Inserted at index 0 and selected, so the fetched areas follow the "全部" entry.
                mutableList.add(
                    0,
                    ListByCodeBean(
                    createTime = "",
                    mark = "",
                    code = "",
                    name = "全部",
                    id = "",
                    parentId = "",
                    sort = "",
                    status = "",
                    value = ""
                ).apply {
                    select = true
                })
                rankListTagAdapter.setList(mutableList)
            }
        }
    }

    private fun initContentAdapter() {
        binding.rvContainer.layoutManager = LinearLayoutManager(mContext)
        binding.rvContainer.adapter = rankListAdapter

        rankListAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            // The detail screen gets the id, the source "home" and the whole OrderBean.
            bundle.putString("orderId", rankListAdapter.data[position].id)
            bundle.putString("source", "home")
            bundle.putSerializable("orderBean", rankListAdapter.data[position])
            jumpTo(
                TaskDetailActivity::class.java, bundle
            )
        }
    }

    private fun initRefreshLayout() {
        binding.srl.setEnableRefresh(true)
        // With load-more off, pulling to refresh is the gesture that reloads this list.
        binding.srl.setEnableLoadMore(false)
        binding.srl.setRefreshHeader(BezierRadarHeader(mContext))
        binding.srl.setOnRefreshListener {
            pageIndex = 1
            updateHomePage()
        }
        binding.srl.setOnLoadMoreListener {
            pageIndex++
            updateHomePage()
        }
        binding.srl.setHeaderMaxDragRate(3f)
    }

    private fun updateHomePage() {
        reqMainOrder.pageNum = pageIndex
        reqMainOrder.source = "home"

        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            val mediaType = "application/json; charset=utf-8".toMediaType()
            //ui字符串需要过滤一下
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer()).create()
            // Serialized inside the coroutine, so it captures the fields as they are when the
            // request is built.
            val json = gson.toJson(reqMainOrder)
            val body = json.toRequestBody(mediaType)

            val request = HttpRequest.request(
                AppApiService::class, apiRequest = {
                    it.list(body)
                })
            // Both indicators are stopped before the result is checked, so they also stop when the
            // request fails.
            binding.srl.finishLoadMore()
            binding.srl.finishRefresh()
            if (request.isSuccess()) {
                // Page 1 hands the list, possibly null, straight to setList. Later pages append,
                // and a null list counts as empty.
                if (pageIndex == 1) {
                    val payLoad: MainOrderBean? = request.data
                    rankListAdapter.setList(payLoad?.list)
                } else {
                    val payload: MainOrderBean? = request.data
                    val list = payload?.list
                        ?: mutableListOf<OrderBean>()
                    rankListAdapter.addData(list)
                }
            }
        }
    }
}
