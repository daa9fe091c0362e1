/*
 * Shows the user's invitation counts and lets them exchange invitations for a chosen award. The
 * counts come first from the InvitationResponse passed in the intent under "data". The award
 * options come from listByCode("AWARD") and fill a three-column grid where only one item is
 * selected at a time, and that item's code is kept in inviteDxNum. Pressing the exchange button
 * posts that code with the phone number. On success, getData fetches fresh counts and initData
 * redraws them, while a failed response leaves the screen unchanged.
 */
package com.allavio.huzhu.ui.invite

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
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
import com.allavio.huzhu.base.view.roundcorners.RoundTextView
import com.allavio.huzhu.constants.ColorsConstants
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.databinding.ActivityInviteDxDetailBinding
import com.allavio.huzhu.ui.invite.bean.InvitationResponse
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.main.MainFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class InviteDxDetailActivity : BaseBindingActivity<ActivityInviteDxDetailBinding, BaseViewModel>() {
    private lateinit var inviteNumAdapter: InviteNumAdapter
    /**
     * Holds the counts that initData shows; it starts from the intent extra and is replaced after
     * each successful getData.
     */
    private var invitationResponse: InvitationResponse? = null
    private val reqMainOrder: MainFragment.ReqMainOrder = MainFragment.ReqMainOrder()
    private var pageIndex = 1
    private var status = ""
    /**
     * Code of the selected award, sent by duihuan; it stays empty until the award list loads with
     * at least one item.
     */
    private var inviteDxNum: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_invite_dx_detail
    }
    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this)
            .barColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
        // The cast is nullable, so a missing extra leaves invitationResponse null instead of
        // throwing.
        invitationResponse = intent.getSerializableExtra("data") as InvitationResponse?
        binding.tvMain.text = "奖励兑换"
        binding.tvBack.setOnThrottleClickListener { finish() }
        binding.tvDuihuan.setOnThrottleClickListener { duihuan() }
        initData()
        // The adapter must exist before initRv attaches it and before getAwardList fills it, so
        // these two calls stay after its construction.
        inviteNumAdapter = InviteNumAdapter()
        initRv()
        getAwardList()
    }
    private fun getAwardList() {
        lifecycleScope.launch {
            val httpResponseBean =
                HttpRequest.request(AppApiService::class) { it.listByCode("AWARD") }
            when (httpResponseBean.isSuccess) {
                true -> {
                    // A null list from the server is swapped for an empty one, so the adapter is
                    // cleared rather than left unchanged.
                    inviteNumAdapter.setList(httpResponseBean.data ?: arrayListOf())
                    // The first award is preselected so that inviteDxNum and the explanation text
                    // match a visible option before the user taps anything; with an empty list
                    // both stay as they were.
                    if (inviteNumAdapter.data.isNotEmpty()) {
                        inviteNumAdapter.data[0].select = true
                        inviteDxNum = inviteNumAdapter.data[0].code
                        binding.tvExplain.text=inviteNumAdapter.data[0].mark
                        inviteNumAdapter.notifyDataSetChanged()
                    }
                }

                false -> {
                }
            }
        }
    }
    /**
     * Sends a JSON object with "code" and "phone" to createStimulateRecord, then on success
     * reloads the counts, since the exchange changes the available and used numbers.
     */
    private fun duihuan() {
        lifecycleScope.launch {
            val reqBean = HashMap<String, String>()
            reqBean.put("code", inviteDxNum)
            reqBean.put("phone", Constants.phone)
            val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

            val body: RequestBody = Gson().toJson(reqBean).toRequestBody(JSON)
            val httpResponseBean =
                HttpRequest.request(AppApiService::class) {
                    it.createStimulateRecord(body)
                }
            when (httpResponseBean.isSuccess) {
                true -> {
                    toast("兑换成功")
                    getData()
                }

                false -> {
                }
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        LiveEventBus.get<String>("unreadCount").observe(this) {
        }
    }

    private fun initRv() {
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        binding.rv.adapter = inviteNumAdapter
        // Selection is kept single by clearing every item's flag before setting the tapped one,
        // then redrawing the whole list so the old highlight is removed.
        inviteNumAdapter.setOnItemClickListener { adapter, view, position ->
            for (datum in inviteNumAdapter.data) {
                datum.select = false
            }
            inviteNumAdapter.data[position].select = true
            inviteDxNum = inviteNumAdapter.data[position].code
            binding.tvExplain.text=inviteNumAdapter.data[position].mark
            inviteNumAdapter.notifyDataSetChanged()
        }
    }

    /**
     * One request object is reused across calls; pageIndex is never changed here, so pageNum is
     * always sent as 1.
     */
    private var reqBean: ReqBean = ReqBean()
    private fun getData() {
        reqBean.pageNum = pageIndex
        reqBean.userId = Constants.userID
        lifecycleScope.launch {
            val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
            // Every String field of the request, such as userId, is routed through
            // StringFilteringSerializer before being written.
            val gson = GsonBuilder()
                .registerTypeHierarchyAdapter(
                    String::class.java,
                    StringFilteringSerializer()
                )
                .create()
            val body: RequestBody = gson.toJson(reqBean).toRequestBody(JSON)
            val httpResponseBean =
                HttpRequest.request(AppApiService::class) { it.getInvitationUsers(body) }
            when (httpResponseBean.isSuccess) {
                true -> {
                    // A successful response with null data sets invitationResponse to null, and
                    // initData then shows that null state.
                    invitationResponse = httpResponseBean.data
                    initData()
                }

                false -> {
                }
            }
        }
    }

    /**
     * Formats the three counts from invitationResponse, adding the fixed labels and spacing in
     * front of the historical and exchanged totals.
     */
    private fun initData() {
        binding.tvNum.text = invitationResponse?.availableInvitation.toString()
        binding.tvHistoryInviteNum.text =
            "历史邀请人数" + "    " + invitationResponse?.sumInvitation.toString()
        binding.tvDxNum.text = "已兑换人数" + "    " + invitationResponse?.usedInvitation.toString()
    }

    /**
     * Gson serializes this object by its field names, so the JSON body carries ifPage, pageNum,
     * pageSize and userId.
     */
    class ReqBean {
        var ifPage = false
        var pageNum = 1
        var pageSize = 15
        var userId = ""
    }

    class InviteNumAdapter :
        BaseQuickAdapter<ListByCodeBean, BaseViewHolder>(R.layout.item_invite_num_s) {
        /**
         * Each option shows its code followed by "个", so a code of "5" appears as "5个". The item's
         * select flag chooses between the highlighted blue colours and the grey default ones.
         */
        override fun convert(helper: BaseViewHolder, item: ListByCodeBean) {
            val tv_tag = helper.getView<RoundTextView>(R.id.tv_tag)
            tv_tag.text = item.code + "个"
            if (item.select) {
                tv_tag.setBackgroundColor(Color.parseColor("#E7F1FF"))
                tv_tag.setTextColor(Color.parseColor("#FF0060DF"))
                tv_tag.setStrokeColor(Color.parseColor("#1070E3"))
            } else {
                tv_tag.setBackgroundColor(Color.parseColor("#FFEEEEEE"))
                tv_tag.setTextColor(ColorsConstants.txt666Color)
                tv_tag.setStrokeColor(Color.parseColor("#E4E4E4"))
            }
        }
    }
}
