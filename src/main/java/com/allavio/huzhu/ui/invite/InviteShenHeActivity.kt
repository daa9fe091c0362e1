/*
 * Shows a paged list of invite reward review records in a tabbed screen with pull-to-refresh.
 * onInit creates the adapter, sets up the refresh layout, tabs and list, then loads the first
 * page. Tab changes and refreshes reset pageIndex to 1 before calling getData. getData copies
 * pageIndex and status into the shared reqBean, posts it as JSON through HttpRequest, and then
 * either replaces the adapter's list (page 1) or appends to it.
 */
package com.allavio.huzhu.ui.invite

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.allavio.huzhu.databinding.ActivityInviteRecordBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.header.BezierRadarHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class InviteShenHeActivity : BaseBindingActivity<ActivityInviteRecordBinding, BaseViewModel>() {

    /**
     * Request body serialized by Gson in getData. Only pageNum and status are ever changed here.
     * The rest keep their defaults, so pageSize 15 and ifPage false are sent unchanged.
     */
    class ReqBean {
        var pageNum: Int = 1
        var pageSize: Int = 15
        var ifPage: Boolean = false

        var status: String = ""
        var source: String = ""

        var taskArea: String = ""
        var type: String = ""
        var userId: String = ""
    }

    private lateinit var inviteRecordAdapter: InviteRecordAdapter
    private var reqBean = ReqBean()
    /**
     * Page to request. A value of 1 makes getData replace the list instead of appending to it.
     */
    private var pageIndex: Int = 1

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null
    /**
     * Status filter sent with each request: empty for the first tab, "0" for the second and "1"
     * for the third.
     */
    private var status = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_invite_record
    }

    @SuppressLint("SetTextI18n")
    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this)
            .barColor(R.color.white)
            .fitsSystemWindows(true)
            .init()

        binding.tvMain.text = "邀请奖励审核列表"
        binding.tvBack.setOnThrottleClickListener {
            finish()
        }

        inviteRecordAdapter = InviteRecordAdapter(this)
        initRefreshLayout()
        initTab()
        initRv()
        getData()
    }
    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<String>("unreadCount").observe(this,{

        })
    }
    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = inviteRecordAdapter
        inviteRecordAdapter.setOnItemClickListener { _, _, _ ->
        }

    }

    private fun initRefreshLayout() {
        binding.srl.setEnableRefresh(true)
        // Load more is turned off, so pageIndex only moves past 1 if it is enabled again. Then
        // each pull increments pageIndex and getData appends the next page.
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
        binding.tab.addTab(
            binding.tab.newTab().setText("全部"))
        binding.tab.addTab(
            binding.tab.newTab().setText("待审核"))
        binding.tab.addTab(
            binding.tab.newTab().setText("已审核"))
        binding.tab.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                // The page resets before fetching, so the first page for the new filter replaces
                // the old list. Positions follow the order in which initTab adds the tabs.
                pageIndex = 1
                if (tab?.position == 0) {
                    status = ""
                    getData()
                }
                if (tab?.position == 1) {
                    status = "0"
                    getData()
                }
                if (tab?.position == 2) {
                    status = "1"
                    getData()
                }
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
            }
        })
    }


    private fun getData() {
        // Both values are read when getData runs, so a request always carries the page and filter
        // current at that moment.
        reqBean.pageNum = pageIndex
        reqBean.status=status
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {


            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

            // A new Gson is built on each call with StringFilteringSerializer registered for
            // String and its subtypes. Every String field of ReqBean, including the empty
            // defaults, passes through that serializer.
            val gson: Gson = GsonBuilder()
                .registerTypeHierarchyAdapter(
                    String::class.java,
                    StringFilteringSerializer()
                )
                .create()

            val strEntity = gson.toJson(reqBean)

            //然后创建一个RequestBody
            val body = strEntity.toRequestBody(mediaType)


            val data =
                HttpRequest.request(AppApiService::class) {
                    it.getDrugListByName(body)
                }
            // Both finish calls run on success and on failure, so the refresh or load indicator
            // always stops. On failure the adapter is left as it was.
            binding.srl.finishLoadMore()
            binding.srl.finishRefresh()
            if (data.isSuccess()) {
                if (pageIndex == 1) {
                    inviteRecordAdapter.setList(data.data?.list)
                } else {
                    // A null list becomes an empty list here, so nothing is appended.
                    inviteRecordAdapter.addData(data.data?.list ?: arrayListOf())
                }
            }
        }
    }
}
