/*
 * Shows invitation totals and a paged list of invited users. onInit sets up the bar, the buttons
 * and the list, then calls getData, which onResume also calls. getData posts ReqBean as JSON
 * through getInvitationUsers. A successful reply is kept for the redeem button, fills the three
 * counters and either replaces or extends the list. Nothing in the shown code changes pageIndex.
 */
package com.allavio.huzhu.ui.invite

import android.os.Bundle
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
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.ActivityInviteListBinding
import com.allavio.huzhu.ui.invite.bean.InvitationResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class InvitePeopleListActivity : BaseBindingActivity<ActivityInviteListBinding, BaseViewModel>() {

    private lateinit var inviteListAdapter: InviteListAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_invite_list
    }


    /**
     * One request object is reused, and getData overwrites pageNum and userId before each send.
     */
    private var reqBean = ReqBean()

    private var pageIndex = 1
    private var status = ""

    /**
     * This stays null until the first successful reply, so the redeem tap does nothing before
     * then.
     */
    private var invitationResponse: InvitationResponse? = null


    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()

        binding.tvMain.text = "邀请详情"
        binding.tvBack.setOnThrottleClickListener {
            finish()
        }

        // The held response is passed as a Serializable under the key "data" to
        // InviteDxDetailActivity.
        binding.tvDuihuan.setOnThrottleClickListener {
            invitationResponse?.let { bean ->
                val bundle = Bundle()
                bundle.putSerializable("data", bean)
                jumpTo(InviteDxDetailActivity::class.java, bundle)
            }
        }

        // The adapter must be created before initRv, which would otherwise read an uninitialized
        // lateinit field.
        inviteListAdapter = InviteListAdapter(this)
        initRv()

        getData()
    }

    override fun initObserver() {
        super.initObserver()

        LiveEventBus.get<String>("unreadCount").observe(this) {

        }
    }


    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = inviteListAdapter

        inviteListAdapter.setOnItemClickListener { adapter, view, position ->

        }

    }

    override fun onResume() {
        super.onResume()
        getData()
    }


    private fun getData() {
        reqBean.pageNum = pageIndex
        reqBean.userId = Constants.userID

        // The request runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

            // Every String value in ReqBean, such as userId, passes through
            // StringFilteringSerializer before it is written.
            val gson: Gson = GsonBuilder()
                .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer())
                .create()
            val json: String = gson.toJson(reqBean)

            val body = json.toRequestBody(mediaType)
            val result = HttpRequest.request(AppApiService::class) {
                it.getInvitationUsers(body)
            }
            // On failure the counters and list keep whatever they showed before.
            if (result.isSuccess) {
                initData(result.data)
                // Page 1 replaces the rows, and later pages append theirs.
                if (pageIndex == 1) {
                    inviteListAdapter.setList(result.data?.userInfoResponseDtos)
                } else {
                    // A missing user list is appended as an empty list.
                    inviteListAdapter.addData(result.data?.userInfoResponseDtos ?: ArrayList())
                }
            }
        }

    }


    private fun initData(bean: InvitationResponse?) {
        invitationResponse = bean

        // A string template turns a null reply into the text "null". A total of 3 shows as "3人".
        binding.tvNumDuihuan.text = "${bean?.usedInvitation}"
        binding.tvNum.text = "${bean?.sumInvitation}"
        binding.tvAllNum.text = "${bean?.total}人"

    }


    /**
     * This object is serialized as the JSON body: userId, ifPage (false), pageNum and pageSize
     * (15).
     */
    class ReqBean {
        var userId: String = ""
        var ifPage: Boolean = false
        var pageNum: Int = 1
        var pageSize: Int = 15

    }
}
