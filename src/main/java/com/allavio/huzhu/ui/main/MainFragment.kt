/*
 * Builds the home screen: a banner carousel loaded from an attachment list, a horizontal row of
 * area tags, and an order list fetched by posting a JSON body. Tag taps, pull-to-refresh and a
 * "login" bus event all reset pageIndex to 1 and call updateHomePage. updateHomePage copies
 * pageIndex into the shared reqMainOrder, serializes it and replaces or appends list rows.
 * rankListAdapter must exist before initContentAdapter and updateHomePage run, which onInit's
 * order ensures. The unread-count bus event drives the message badge.
 */
package com.allavio.huzhu.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.dp2px
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingFragment
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.ui.SuperBaseActivity
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.databinding.FragmentMainBinding
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.main.bean.BannerBean
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.message.MessageActivity
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.header.BezierRadarHeader
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class MainFragment : BaseBindingFragment<FragmentMainBinding, BaseViewModel>() {
    /**
     * Page 1 makes the next response replace the list; any higher page makes it append. It is
     * copied into reqMainOrder.pageNum only when updateHomePage builds a request.
     */
    var pageIndex = 1

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null
    lateinit var bannerAdapter: MainBannerAdapter
    lateinit var rankListAdapter: RankListAdapter
    /**
     * Shared filter state: a taskArea set by a tag tap stays in place for later refreshes and
     * login reloads until another tag is tapped.
     */
    private var reqMainOrder = ReqMainOrder()
    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }


    override fun onInit() {
        super.onInit()
        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.clWrapper.setPadding(
            0,
            ImmersionBar.getStatusBarHeight(this),
            0, 0
        )
        binding.ivMessage.setOnThrottleClickListener {
            jumpTo(MessageActivity::class.java)
        }
        binding.tvMore.setOnThrottleClickListener {
            jumpTo(MainMoreActivity::class.java)
        }
        // Created here because initContentAdapter and updateHomePage, called below, both read this
        // lateinit field and would throw if it were still unset.
        rankListAdapter = RankListAdapter(requireActivity() as SuperBaseActivity, true)
        // Runs in its own coroutine, independent of the list request, so the banner and the list
        // can arrive in either order.
        getBannerInfo()
        initRefreshLayout()
        initTypeAdapter()

        initContentAdapter()
        updateHomePage()
    }

    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<String>("unreadCount").observe(this) {
            // The value "-101" hides the badge; any other string, including "0", shows it with
            // that string as its text.
            binding.tvMessageNum.visibility = if (it != "-101") View.VISIBLE else View.GONE
            binding.tvMessageNum.text = it
        }
        LiveEventBus.get<String>("login_event").observe(this) {
            // Only the "login" payload triggers a reload, starting from page 1 with the current
            // filters.
            if (it == "login") {
                pageIndex = 1
                updateHomePage()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initTypeAdapter() {
        val list = ArrayList<ListByCodeBean>();
        // A one-entry placeholder list, marked selected, so the tag row is filled before the area
        // list arrives or if that request fails.
        list.add(ListByCodeBean("", "", "", "全部", "", "", "", "", "").apply {
            select = true
        })

        binding.rvTag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        var rankListTagAdapter = RankListTagAdapter()
        rankListTagAdapter.setList(list)
        binding.rvTag.adapter = rankListTagAdapter
        // Keeps single selection: all flags are cleared, the tapped entry is set and the row
        // redraws. The tapped code then becomes the area filter for a fresh page 1 load.
        rankListTagAdapter.setOnItemClickListener { adapter, view, i ->
            for (data in rankListTagAdapter.data) {
                data.select = false
            }
            rankListTagAdapter.data[i].select = true
            rankListTagAdapter.notifyDataSetChanged()
            pageIndex = 1
            reqMainOrder.taskArea = rankListTagAdapter.data[i].code
            updateHomePage()
        }
        lifecycleScope.launch {
            val listByCode = HttpRequest.request(AppApiService::class) {
                it.listByCode("AREA")
            }
            // On failure the placeholder list stays. On success, null data becomes an empty list,
            // and the selected placeholder is put at index 0 so it always heads the row.
            if (listByCode.isSuccess()) {
                val data = listByCode.data ?: ArrayList()
                data.add(0, ListByCodeBean("", "", "", "全部", "", "", "", "", "").apply {
                    select = true
                })
                rankListTagAdapter.setList(data)
            }
        }
    }


    private fun initContentAdapter() {
        binding.rvContainer.layoutManager = LinearLayoutManager(mContext)
        binding.rvContainer.adapter = rankListAdapter
        rankListAdapter.setOnItemClickListener { adapter, view, i ->
            val bundle = Bundle()
            // The detail screen receives the id, the "home" source tag and the whole row bean.
            bundle.putString("orderId", rankListAdapter.data[i].id)
            bundle.putString("source", "home")
            bundle.putSerializable("orderBean", rankListAdapter.data[i]);
            jumpTo(TaskDetailActivity::class.java, bundle)
        }
    }

    private fun initRefreshLayout() {
        binding.smartRefreshLayout.setEnableRefresh(true)
        binding.smartRefreshLayout.setEnableLoadMore(false) //没有加载更多
        binding.smartRefreshLayout.setRefreshHeader(BezierRadarHeader(mContext))
        binding.smartRefreshLayout.setOnRefreshListener {
            pageIndex = 1
            updateHomePage()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Advances the page so the next updateHomePage call appends to the list instead of
            // replacing it.
            pageIndex++
            updateHomePage()
        }
        binding.smartRefreshLayout.setHeaderMaxDragRate(3f)
    }

    private fun updateHomePage() {
        reqMainOrder.pageNum = pageIndex;
        reqMainOrder.source = "home";
        // Cancelling the previous job means a slow older response cannot overwrite or append to
        // the list after a newer request has started.
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The custom serializer is registered for the whole String hierarchy, so every String
            // field of ReqMainOrder passes through it.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create()
            val json: String = gson.toJson(reqMainOrder)
            val requestBody = json.toRequestBody(mediaType)
            val homePage = HttpRequest.request(AppApiService::class) {
                it.list(requestBody)
            }
            // Both indicators are finished, whichever gesture started the load, and this happens
            // before the success check so a failed call also stops them.
            binding.smartRefreshLayout.finishLoadMore()
            binding.smartRefreshLayout.finishRefresh()
            if (homePage.isSuccess()) {
                // pageIndex is read after the response arrives, not captured at launch. A refresh
                // at page 1 therefore replaces the rows, and any later page appends.
                if (pageIndex == 1) {
                    rankListAdapter.setList(homePage.data?.list)
                } else {
                    // A null list becomes an empty one, so nothing is appended.
                    val data = homePage.data?.list ?: ArrayList()
                    rankListAdapter.addData(data)
                }

            }
        }
    }

    private fun getNoticeData() {
        // Uses a fresh local request with default paging and no area filter, so the shared
        // reqMainOrder is left untouched. This launch is not stored in dataJob, so a newer list
        // request does not cancel it.
        val reqMainOrder = ReqMainOrder();
        reqMainOrder.source = "homo";

        lifecycleScope.launch {
            val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create()
            val json: String = gson.toJson(reqMainOrder)
            val requestBody = json.toRequestBody(mediaType)
            val homePage = HttpRequest.request(AppApiService::class) {
                it.list(requestBody)
            }
            binding.smartRefreshLayout.finishLoadMore()
            binding.smartRefreshLayout.finishRefresh()
            if (homePage.isSuccess()) {
                if (pageIndex == 1) {
                    rankListAdapter.setList(homePage.data?.list)
                } else {
                    val data = homePage.data?.list ?: ArrayList()
                    rankListAdapter.addData(data)
                }

            }
        }
    }

    private fun getBannerInfo() {
        lifecycleScope.launch {
            val bannerList = HttpRequest.request(AppApiService::class) {
                it.attachmentList("home")
            }
            if (bannerList.isSuccess()) {
                // Null data becomes an empty list, so the banner is still set up with no pages.
                initBanner(bannerList.data ?: ArrayList())
            }
        }
    }

    /**
     * 初始化首页轮播图
     */
    private fun initBanner(list: MutableList<BannerBean>) {
        bannerAdapter = MainBannerAdapter(requireActivity(), list)
        bannerAdapter.setOnBannerListener(object : OnBannerListener<BannerBean> {
            override fun OnBannerClick(data: BannerBean?, position: Int) {
                val bundle = Bundle()
                // The URL is looked up through the adapter by position rather than taken from the
                // data parameter.
                bundle.putString("url", bannerAdapter.getData(position).attachmentUrl)
                jumpTo(BigPictureActivity::class.java, bundle)
            }
        })

        // The lifecycle observer ties autoplay to this fragment. Pages advance every 5000 ms with
        // a 500 ms scroll. Indicators are 4dp wide normally and 10dp when selected.
        binding.banner
            .addBannerLifecycleObserver(this)
            .setAdapter(bannerAdapter)
            .setLoopTime(5000)
            .setScrollTime(500)
            .setIntercept(false)
            .setIndicator(RectangleIndicator(mContext))
            .setIndicatorMargins(
                IndicatorConfig.Margins(
                    0,
                    0,
                    0,
                    resources.getDimension(R.dimen.dp_10).toInt()
                )
            )
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            .setIndicatorSpace(4.dp2px)
            .setIndicatorRadius(2.dp2px)
            .setIndicatorHeight(4.dp2px)
            .setIndicatorNormalWidth(4.dp2px)
            .setIndicatorSelectedWidth(10.dp2px)
            .setIndicatorNormalColor(Color.parseColor("#FFC2D6FD"))
            .setIndicatorSelectedColor(Color.parseColor("#FF498DFF"))

    }

    /**
     * Gson uses these property names as the JSON keys, so renaming a field changes the request
     * body. pageSize fixes each page at 15 rows.
     */
    class ReqMainOrder {
        var pageNum: Int = 1;
        var pageSize: Int = 15
        var source: String = ""
        var status: String = ""
        var taskArea: String = ""
        var type: String = ""
        var userId: String = ""
        var ifPage: Boolean = false
    }

    class KeyCodeBean(code: String, value: String) {
        var code: String = code
        var value: String = value
        var select: Boolean = false
    }
}
