/*
 * Shows a paged list of messages, filtered by read state, plus a detail dialog for a single
 * message. onInit wires the back button, adapter, pull-to-refresh and tabs, then loads page one.
 * getMessageData reads the shared pageIndex and flag fields to build each request. A tab change or
 * refresh resets pageIndex to 1 and replaces the list, while higher pages are appended. Tapping a
 * row fetches that message's detail and opens a dialog whose button jumps to MainActivity's "mine"
 * page.
 */
package com.allavio.huzhu.ui.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.google.android.material.tabs.TabLayout
import com.google.gson.GsonBuilder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.CustomerDialog
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import com.allavio.huzhu.databinding.ActivityMessageBinding
import com.allavio.huzhu.databinding.ItemMessageBinding
import com.allavio.huzhu.ui.MainActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.header.BezierRadarHeader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class MessageActivity : BaseBindingActivity<ActivityMessageBinding, BaseViewModel>() {

    /**
     * One-based page number: 1 means the response replaces the list, and anything higher means it
     * is appended.
     */
    private var pageIndex = 1

    /** The list request in flight; a newer one cancels it, so only the latest answer fills the list. */
    private var dataJob: Job? = null
    /**
     * Read-state filter sent with every list request. It is empty for the first tab, "2" for the
     * second and "1" for the third, matching the adapter's red-dot test on "2".
     */
    private var flag = ""
    lateinit var messageAdapter: MessageAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    /**
     * initAdapter must run before getMessageData, because the coroutine touches the lateinit
     * messageAdapter. The tabs are added before their listener is attached, so selecting the first
     * tab triggers no extra load and only the call at the end fetches data.
     */
    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()
        binding.tvBack.setOnThrottleClickListener {
            finish()
        }
        initAdapter()
        initRefreshLayout()
        initTab()
        getMessageData()
    }

    private fun getMessageData() {
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            val messageJson= hashMapOf<String,Any>()
            // Sends flag under the key "falg", the same spelling MessageBean uses for its read
            // state.
            messageJson["falg"] = flag
            messageJson["ifPage"] = true
            messageJson["pageNum"] =pageIndex
            // The page size is fixed at 15, so page n covers items (n-1)*15+1 to n*15; for
            // example, page 3 returns items 31 to 45.
            messageJson["pageSize"] =15
            messageJson["source"] ="1"

            val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
            // Registered as a hierarchy adapter for String, so every string value in the map
            // passes through StringFilteringSerializer. The boolean and int values do not.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create()
            val convertStr: String = gson.toJson(messageJson)
            val requestBody = convertStr.toRequestBody(MEDIA_TYPE_JSON)
            val response = HttpRequest.request(AppApiService::class) {
                messageList(requestBody)
            }
            // Both states are finished before the success check, so the spinner stops even when
            // the request fails.
            binding.srl.finishLoadMore()
            binding.srl.finishRefresh()
            if (response.isSuccess) {
                // On page 1 the list is replaced, so switching tabs or refreshing never mixes in
                // rows from the old filter.
                if (pageIndex == 1) {
                    messageAdapter.setList(response.data?.list)
                }else{
                    // A missing list becomes an empty one, so a later page with no data adds
                    // nothing.
                    messageAdapter.addData(response.data?.list?: arrayListOf())
                }
            }
        }
    }

    /**
     * Detail requests are not stored or cancelled as list loads are. Each tap fetches on its own
     * and opens the dialog only when the request succeeds with non-null data.
     */
    private fun messageDetail(id:String){
        lifecycleScope.launch {
            val response = HttpRequest.request(AppApiService::class) {
                messageInfo(id)
            }
            if (response.isSuccess){
                response.data?.let { showDetailDialog(it)}
            }
        }
    }

    private fun initTab() {
        binding.tab.addTab(binding.tab.newTab().setText("全部"))
        binding.tab.addTab(binding.tab.newTab().setText("未读"))
        binding.tab.addTab(binding.tab.newTab().setText("已读"))
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // pageIndex is reset before the position checks, so every tab switch starts from
                // page 1.
                pageIndex=1
                if (tab?.position==0){
                    flag=""
                    getMessageData()
                }
                if (tab?.position==1){
                    flag="2"
                    getMessageData()
                }

                if (tab?.position==2){
                    flag="1"
                    getMessageData()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initRefreshLayout() {
        binding.srl.setEnableRefresh(true)
        binding.srl.setEnableLoadMore(false)
        binding.srl.setRefreshHeader(BezierRadarHeader(mContext))
        binding.srl.setOnRefreshListener {
            pageIndex = 1
            getMessageData()
        }
        binding.srl.setOnLoadMoreListener {
            pageIndex++
            getMessageData()
        }
        binding.srl.setHeaderMaxDragRate(3F)
    }

    private fun initAdapter() {
        messageAdapter= MessageAdapter()
        binding.rv.layoutManager= LinearLayoutManager(this)
        binding.rv.adapter=messageAdapter
        // The id is read from the adapter's current data at click time, so it matches the row as
        // it is now shown.
        messageAdapter.setOnItemClickListener { adapter, view, position ->
            messageDetail(messageAdapter.data[position].id)
        }
    }

    inner class MessageAdapter() :
        BaseQuickAdapter<MessageBean, BaseDataBindingHolder<ItemMessageBinding>>(
            R.layout.item_message) {
        override fun convert(holder: BaseDataBindingHolder<ItemMessageBinding>, item: MessageBean) {
            holder.dataBinding?.apply {
                tvTitle.text=item.title
                // The red dot marks unread items, those whose falg is "2", the same value the
                // second tab filters on.
                tvRedDot.visibility=if (item.falg=="2")View.VISIBLE else View.GONE
                tvTip.text=item.content
                tvTime.text=item.createTime
                when(item.pushType)

                {
                    "1" ->{

                    }
                    "2"->{

                    }

                    "3"->{

                    }



                }


            }

        }
    }

  private  fun showDetailDialog(messageBean: MessageBean) {
        val dialog = CustomerDialog(this, R.layout.dialog_message)
        dialog.setOnCustomerViewCreated { window, _ ->
            val tvTip = window.findViewById(R.id.tv_tip) as TextView
            val tvTitle = window.findViewById(R.id.tv_title) as TextView
            val tvTime=window.findViewById(R.id.tv_time) as TextView
            val tvContent=window.findViewById(R.id.tv_content) as TextView
            val tvCommit=window.findViewById(R.id.tv_commit) as TextView

            tvTitle.text=messageBean.title
            tvContent.text=messageBean.content
            tvTime.text=messageBean.createTime

            when(messageBean.pushType)
            {
               "1" ->{

               }

                "2"-> {

                }

                "3"->{

                }



            }

            // The dialog is dismissed first, then MainActivity is opened with "page" set to
            // "mine".
            tvCommit.setOnThrottleClickListener {
                dialog.dismissDlg()
                var bundle = Bundle()
                bundle.putString("page", "mine")
                jumpTo(MainActivity::class.java, bundle)
                // The "refresh_mine" event is posted 200 ms after the jump is started, not at
                // once.
                LiveEventBus.get<String>("refresh_mine").postDelay("mine", 200);
            }


        }
        dialog.showDlg()
    }

}
