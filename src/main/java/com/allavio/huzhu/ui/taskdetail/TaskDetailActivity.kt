/*
 * Shows one task order in detail and offers the actions that fit the viewer's role, the screen
 * that opened it and the order's status. The order either comes ready-made in the launching intent
 * or is fetched by id, and both paths end in initData, which fills the text, tag, amounts and
 * picture banner and wires the bottom buttons. Each button opens a CustomerDialog whose confirm
 * handler launches a coroutine on lifecycleScope to send the matching request: review, reject,
 * accept, finish or cash-back. Ratio options are fetched once at start into listByCodeBeans and
 * read later by the review dialog. orderBean is the shared copy of the order that the dial and
 * edit handlers read when they are clicked.
 */
package com.allavio.huzhu.ui.taskdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.dp2px
import com.allavio.huzhu.base.ext.gone
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.ext.visible
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.base.utils.CustomerDialog
import com.allavio.huzhu.base.view.FlowLayout
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.constants.DensityConstants
import com.allavio.huzhu.databinding.ActivityTaskDetailBinding
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.main.BigPictureActivity
import com.allavio.huzhu.ui.main.MainBannerAdapter
import com.allavio.huzhu.ui.main.bean.BannerBean
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.pay.PayActivity
import com.allavio.huzhu.ui.push.PushDetailActivity
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.LogUtils
import java.text.DecimalFormat
import java.util.Calendar
import kotlinx.coroutines.launch

class TaskDetailActivity : BaseBindingActivity<ActivityTaskDetailBinding, BaseViewModel>() {
    /**
     * Order id from the intent extra orderId; when it is empty, onInit calls finish().
     */
    lateinit var id: String
    /**
     * Names the screen that opened this one; the code compares it with examineRe, receive and home
     * to choose which buttons to show.
     */
    lateinit var source: String
    lateinit var bannerAdapter: MainBannerAdapter
    /**
     * Current order, taken from the intent or from the fetch. Click handlers read this field when
     * they are clicked rather than capturing it, so they see an order that was fetched later.
     */
    var orderBean: OrderBean? = null
    /**
     * Ratio options filled by getRatioData; the review dialog preselects the first entry and its
     * picker lists all of them.
     */
    val listByCodeBeans = mutableListOf<ListByCodeBean>()
    override fun getLayoutId(): Int = R.layout.activity_task_detail

    override fun onInit() {
        super.onInit()
        ImmersionBar.with(this).barColor(R.color.white)
            .fitsSystemWindows(true).init()
        // Missing extras become empty strings, so the string comparisons below need no null
        // checks.
        id = intent.getStringExtra("orderId") ?: ""
        source = intent.getStringExtra("source") ?: ""
        orderBean = intent.getSerializableExtra("orderBean") as OrderBean?
        if (id.isEmpty()) {
            finish()
        }
        // A passed-in order is shown at once with no request; otherwise the order is fetched and
        // rendered when it arrives.
        if (orderBean == null) {
            getOrderInfo()
        } else {
            initData(orderBean!!)
        }

        binding.tvBack.setOnClickListener {
            finish()
        }
        // Ratio options load alongside the order, so they are usually ready before the review
        // dialog opens.
        getRatioData()
        // Only the examineRe source shows the caller button, which dials the order's phone.
        if (source == "examineRe") {
            binding.tvPhone.visible()
            binding.tvPhone.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${orderBean?.phone}")) // 跳转到拨号界面，同时传递电话号码
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    private fun getOrderInfo() {
        // On success with data, the order is stored and rendered. Success with null data changes
        // nothing. On failure the server message is shown, or an empty toast when there is none.
        lifecycleScope.launch {
            val result = HttpRequest.request(AppApiService::class) {
                GetOrderInfoData(this@TaskDetailActivity).invoke(it)
            }
            if (result.isSuccess) {
                val data = result.data
                if (data != null) {
                    orderBean = data
                    initData(data)
                }
            } else {
                toast(result.exception?.msg ?: "")
            }
        }
    }

    private fun initBanner(picUrls: MutableList<BannerBean>) {
        // A new adapter is built each time initData runs; a tap opens BigPictureActivity with the
        // tapped picture's url under the key url.
        bannerAdapter = MainBannerAdapter(this, data = picUrls)
        bannerAdapter.setOnBannerListener { data, position ->
            val bundle = Bundle()
            bundle.putString("url", bannerAdapter.getData(position).attachmentUrl)
            jumpTo(BigPictureActivity::class.java, bundle)
        }
        // Pages turn every 5000 ms with a 500 ms slide; normal indicator dots are 4 dp wide and
        // the current one is 10 dp.
        binding.banner.addBannerLifecycleObserver(this)//添加生命周期观察者
            .setAdapter(bannerAdapter)
            .setLoopTime(5000)
            .setScrollTime(500)
            .setIntercept(false)
            .setIndicator(RectangleIndicator(mContext))
            .setIndicatorMargins(
                IndicatorConfig.Margins(
                    0, 0, 0,
                    this.resources.getDimension(R.dimen.dp_10).toInt()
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

    private fun initData(it: OrderBean) {
        binding.tvTime.text = "发布时间：${it.createTime}"
        binding.tvTitle.text = it.taskTitle
        // The area tag appears only when the order's taskArea matches a code in the loaded area
        // list; with no match the tag row is left as it was.
        if (Constants.areaType.isNotEmpty()) {
            Constants.areaType.firstOrNull { s -> (s.code == it.taskArea) }?.let { item ->
                setTag(binding.flTags, this, mutableListOf(item.name))
            }
        }
        // With no profitAmount, the plain rewardAmount is shown and the second line is hidden.
        // Otherwise settleAmount is shown, with profitAmount on the second line; for example,
        // profitAmount 20 shows 相当于20布币.
        if (TextUtils.isEmpty(it.profitAmount)) {
            binding.tvNum.text = it.rewardAmount
            binding.tvNum1.gone()
        } else {
            binding.tvNum.text = it.settleAmount
            binding.tvNum1.visible()
            binding.tvNum1.text = "相当于${it.profitAmount}布币"
        }
        binding.tvContent.text = it.description

        // The button is only shown when a phone is known; it is set up here so that an order loaded
        // by orderInfo gets it too.
        if (!TextUtils.isEmpty(orderBean?.answerPhone)) {
            binding.tvPhoneJiedan.visible()
            binding.tvPhoneJiedan.setOnClickListener {
                if (TextUtils.isEmpty(orderBean?.answerPhone)) {
                    toast("暂无联系方式")
                    return@setOnClickListener
                }
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${orderBean?.answerPhone}")) // 跳转到拨号界面，同时传递电话号码
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

        // On status 1, roles 1 and 2 get review, cash-back or finish actions, while every other
        // role can only finish a received order. Statuses 2 and 3 behave the same for both groups.
        if (Constants.role == "1" || Constants.role == "2") {
            when (it.status) {
                "1" -> {
                    //结单
                    if (it.type == "release") {
                        binding.llBottom.visible()
                        // Passing opens the review dialog and rejecting opens the reason dialog;
                        // both act on the order captured here.
                        binding.tvOk.setOnThrottleClickListener { _ ->
                            showReviewDialog(it)
                        }
                        binding.tvCancel.setOnThrottleClickListener { _ ->
                            showReviewReasonDialog(it)
                        }
                    } else if (it.type == "pay") {
                        binding.tvCommit.visible()
                        binding.tvCommit.setOnThrottleClickListener { _ ->
                            cashBack(it)
                        }
                    } else if (source == "receive") {
                        // Reached only when the type is neither release nor pay and the screen was
                        // opened from receive.
                        binding.tvCommit.visible()
                        binding.tvCommit.text = "完成订单"
                        binding.tvCommit.setOnThrottleClickListener { _ ->
                            finishOrder(it)
                        }
                    }
                }
                "2" -> {
                    //确认接单
                    if (source == "home") {
                        binding.tvCommit.visible()
                        binding.tvCommit.text = "确认接单"
                        binding.tvCommit.setOnThrottleClickListener { _ ->
                            if (Constants.grade.isNotEmpty() && Constants.grade != "0") {
                                showAcceptOrderDialog(it)
                            } else {
                                showJiaoNaBZJDialog()
                            }
                        }
                    }
                }
                "3" -> {
                    //编辑
                    if (it.type == "release") {
                        binding.tvCommit.visible()
                        binding.tvCommit.text = "审核未通过，请编辑"
                        binding.tvCommit.setOnThrottleClickListener {
                            val bundle = Bundle()
                            // Sends the field orderBean rather than it; after initData both refer
                            // to the same order.
                            bundle.putSerializable("orderBean", orderBean)
                            jumpTo(PushDetailActivity::class.java, bundle)
                        }
                    }

                }
            }
        } else {
            when (it.status) {
                "1" -> {
                    //结单
                    if (source == "receive" && it.type == "receive") {
                        // Other roles may finish an order only when both the source and the order
                        // type are receive.
                        binding.tvCommit.visible()
                        binding.tvCommit.text = "完成订单"
                        binding.tvCommit.setOnThrottleClickListener { _ ->
                            finishOrder(it)
                        }
                    }
                }
                "2" -> {
                    //确认接单
                    if (source == "home") {
                        binding.tvCommit.visible()
                        binding.tvCommit.text = "确认接单"
                        binding.tvCommit.setOnThrottleClickListener { _ ->
                            if (Constants.grade.isNotEmpty() && Constants.grade != "0") {
                                showAcceptOrderDialog(it)
                            } else {
                                showJiaoNaBZJDialog()
                            }
                        }
                    }
                }
                "3" -> {
                    //编辑
                    if (it.type == "release") {
                        binding.tvCommit.visible()
                        binding.tvCommit.text = "审核未通过，请编辑"
                        binding.tvCommit.setOnThrottleClickListener {
                            val bundle = Bundle()
                            bundle.putSerializable("orderBean", orderBean)
                            jumpTo(PushDetailActivity::class.java, bundle)
                        }
                    }

                }
            }
        }


        // picUrl is a comma-separated list, so a,b yields two pages; a null picUrl yields an empty
        // banner.
        var list = mutableListOf<BannerBean>()
        it.picUrl?.split(",")?.forEach {
            list.add(BannerBean(attachmentUrl = it))
            LogUtils.e("banner$it")
        }
        initBanner(list)
    }

    private fun cashBack(item: OrderBean) {
        lifecycleScope.launch {
            // Runs on lifecycleScope, so the work is cancelled if the activity is destroyed.
            CashBackCoroutine(item, this@TaskDetailActivity).invoke()
        }
    }

    /**
     * The finish request is sent right away, and only when the order has an id.
     */
    private fun finishOrder(item: OrderBean) {
        item.id?.let {
            acceptOrderFinish(it)
        }
    }

    /**
     * The reject dialog requires a reason; confirming closes the dialog and passes the typed text
     * with the order to rejectOrder.
     */
    private fun showReviewReasonDialog(item: OrderBean) {
        val dialog = CustomerDialog(this, R.layout.dialog_order_reject)
        dialog.setEditTextModel(true)
        dialog.setOnCustomerViewCreated { window, alertDialog ->
            var edittext = window.findViewById<AppCompatEditText>(R.id.edt)
            val tvCancel = window.findViewById<TextView>(R.id.tv_cancel)
            val tvOk = window.findViewById<TextView>(R.id.tv_commit)
            tvCancel.setOnThrottleClickListener {
                dialog.dismissDlg()
            }
            tvOk.setOnThrottleClickListener {
                // An empty reason shows a toast and keeps the dialog open for another try.
                if (edittext.text == null || edittext.text!!.isEmpty()) {
                    toast("请在此处填写拒绝原因")
                    return@setOnThrottleClickListener
                }
                dialog.dismissDlg()
                rejectOrder(item, edittext.text.toString())
            }
        }
        dialog.showDlg()
    }

    private fun rejectOrder(item: OrderBean, reason: String) {
        lifecycleScope.launch {
            sendRejectOrder(item, reason)
        }
    }

    private fun getRatioData() {
        lifecycleScope.launch {
            val result = HttpRequest.request(AppApiService::class) {
                GetRatioData().invoke(it)
            }
            // A failed request is ignored and the list stays as it was; if it is still empty, the
            // review dialog loads options on demand through loadRatioDialog.
            if (result.isSuccess) {
                val data = result.data
                if (data != null) {
                    // Clearing before addAll makes a repeated call replace the options instead of
                    // appending duplicates.
                    listByCodeBeans.clear()
                    listByCodeBeans.addAll(data)
                }
            }
        }

    }

    /**
     * The amount starts at rewardAmount. The ratio label starts at the order's ratio and, once
     * options are loaded, switches to the first option. tv4.tag holds the chosen option's code and
     * tv4's text holds its name; confirm checks the tag.
     */
    private fun showReviewDialog(item: OrderBean) {
        val dialog = CustomerDialog(this, R.layout.dialog_order_pass)
        dialog.setEditTextModel(true)
        dialog.setOnCustomerViewCreated { window, alertDialog ->
            val tv3 = window.findViewById<TextView>(R.id.tv3)
            val edtMoney = window.findViewById<EditText>(R.id.edt_money)
            val tv4 = window.findViewById<TextView>(R.id.tv4)
            val tvCancel = window.findViewById<TextView>(R.id.tv_cancel)
            val tvOk = window.findViewById<TextView>(R.id.tv_commit)
            edtMoney.setText(item.rewardAmount)
            tv3.setText("元")
            tv4.setText(item.ratio)
            // Preselecting sets the tag, so confirm works without opening the picker; if nothing
            // is loaded, the tag stays null until an option is picked.
            if (listByCodeBeans.isNotEmpty()) {
                tv4.text = listByCodeBeans[0].name
                tv4.tag = listByCodeBeans[0].code
            }
            tv4.setOnThrottleClickListener {
                if (listByCodeBeans.isNotEmpty()) {
                    showRatioDialog(tv4, listByCodeBeans)
                } else {
                    // With no options loaded yet, loadRatioDialog is started in a coroutine and
                    // given the same label.
                    lifecycleScope.launch {
                        loadRatioDialog(tv4)
                    }
                }

            }
            tvCancel.setOnThrottleClickListener {
                dialog.dismissDlg()
            }
            tvOk.setOnThrottleClickListener {
                // An empty amount, or no ratio chosen yet, silently keeps the dialog open.
                if (edtMoney.text == null || edtMoney.text!!.isEmpty() || tv4.tag == null) {
                    return@setOnThrottleClickListener
                }
                dialog.dismissDlg()
                // The tag is sent as the ratio code and the label text as its name, together with
                // the amount as typed.
                reviewOrder(item, tv4.tag.toString(), tv4.text.toString(), edtMoney.text.toString())
            }
        }
        dialog.showDlg()
    }

    private fun reviewOrder(item: OrderBean, ratio: String, ratioName: String, rewardAmount: String) {
        lifecycleScope.launch {
            sendReviewOrder(ratioName, rewardAmount, item, ratio)
        }
    }


    /**
     * Keeps at most two decimals and drops trailing zeros, so 3.14159 gives 3.14 and 5.0 gives 5.
     */
    fun formatDouble(value: Double): String {
        val formatter = DecimalFormat("#.##")
        return formatter.format(value)
    }

    /**
     * Lists the options by name. A tap writes the option's name to tv4's text and its code to
     * tv4's tag, the pair the review dialog reads, then closes the dialog.
     */
    fun showRatioDialog(tv4: TextView, datas: MutableList<ListByCodeBean>) {
        val dialog = CustomerDialog(this, R.layout.dialog_order_ratio)
        dialog.setOnCustomerViewCreated { window, alertDialog ->
            val rv = window.findViewById<RecyclerView>(R.id.rv)
            val tv_cancel = window.findViewById<TextView>(R.id.tv_cancel)
            tv_cancel.setOnThrottleClickListener {
                dialog.dismissDlg()
            }
            val adapter = RatioAdapter()
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = adapter
            adapter.setList(datas)
            adapter.setOnItemClickListener { _, _, position ->
                tv4.text = adapter.data[position].name
                tv4.tag = adapter.data[position].code
                dialog.dismissDlg()
            }
        }
        dialog.showDlg()
    }

    inner class RatioAdapter : BaseQuickAdapter<ListByCodeBean, BaseViewHolder>(R.layout.item_ratio) {
        override fun convert(holder: BaseViewHolder, item: ListByCodeBean) {
            // Each row shows only the option's name in tv_tag.
            holder.setText(R.id.tv_tag, item.name)
        }
    }

    /**
     * The picker starts at today's date; confirming closes the dialog and accepts the order with
     * the picked date as text.
     */
    private fun showAcceptOrderDialog(item: OrderBean) {
        val dialog = CustomerDialog(this, R.layout.dialog_order_time)
        dialog.setOnCustomerViewCreated { window, alertDialog ->
            var view = window.findViewById<DatePicker>(R.id.date_picker)
            var btn = window.findViewById<TextView>(R.id.tv_commit)
            var btnCancel = window.findViewById<TextView>(R.id.tv_cancel)

            btnCancel.setOnThrottleClickListener {
                dialog.dismissDlg()
            }
            btn.setOnThrottleClickListener {
                // Example: year Y with month index 4 and day 9 becomes Y年5月9日.
                dialog.dismissDlg()
                // DatePicker months are zero-based
                acceptOrder(item, "${view.year}年${view.month + 1}月${view.dayOfMonth}日")
                // The log keeps the zero-based month, so it shows one less than the text that is
                // sent.
                LogUtils.d("${view.year}-${view.month}-${view.dayOfMonth}")
            }
            //通过日历组件的 init() 方法设置初始日期
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            // The change listener does nothing; the date is read from the picker only on confirm.
            view.init(year, month, day) { view1, year, monthOfYear, dayOfMonth -> }
        }
        dialog.showDlg()
    }

    private fun acceptOrder(item: OrderBean, time: String) {
        lifecycleScope.launch {
            // Receives the formatted date text and the order, and runs on lifecycleScope like the
            // other requests.
            AcceptOrderCoroutine(time, item, this@TaskDetailActivity).invoke()
        }

    }

    /**
     * On success, the commit button is hidden so the finished order cannot be sent again from this
     * screen; on failure, the server message is shown.
     */
    private fun acceptOrderFinish(orderId: String) {
        lifecycleScope.launch {
            val result = HttpRequest.request(AppApiService::class) {
                AcceptOrderFinishData(orderId).invoke(it)
            }
            if (result.isSuccess) {
                binding.tvCommit.gone()
            } else {
                toast(result.exception?.msg ?: "")
            }
        }
    }

    fun showAcceptSuccessDialog() {
        // Shows the result layout, whose single button only closes the dialog.
        val dialog = CustomerDialog(this, R.layout.dialog_order_result)
        dialog.setOnCustomerViewCreated { window, alertDialog ->
            var btn = window.findViewById<TextView>(R.id.tv_commit)
            btn.setOnThrottleClickListener {
                dialog.dismissDlg()
            }

        }

        dialog.showDlg()
    }

    /**
     * Clears the flow layout and adds one inflated tag view per string. A maxLines of zero or less
     * leaves the line limit unchanged, and spacing uses dp_4, or 0 when that is null.
     */
    private fun setTag(
        flow: FlowLayout,
        activity: Context,
        datas: List<String>,
        maxLines: Int = 1,
    ) {
        flow.removeAllChild()
        if (maxLines > 0) {
            flow.setMaxLineNum(maxLines)
        }
        flow.setHorizontalSpace(DensityConstants.dp_4?:0f)
        datas.forEach { item ->
            var view = (activity as Activity).layoutInflater.inflate(R.layout.item_rank_list_tag, null)
            view.findViewById<TextView>(R.id.tv_tag).text = item
            flow.addView(view)
        }
    }


    private fun showJiaoNaBZJDialog() {
        // Shown on accept when the user's grade is empty or 0; confirming opens PayActivity and
        // then closes the dialog.
        val dialog = CustomerDialog(this, R.layout.dialog_jiaona_baozhengjin)
        dialog.setOnCustomerViewCreated { window, alertDialog ->
            var btn = window.findViewById<TextView>(R.id.tv_commit)
            var btnCancel = window.findViewById<TextView>(R.id.tv_cancel)

            btnCancel.setOnThrottleClickListener {
                dialog.dismissDlg()
            }
            btn.setOnThrottleClickListener {
                startActivity(Intent(this@TaskDetailActivity, PayActivity::class.java))
                dialog.dismissDlg()
            }
        }
        dialog.showDlg()
    }


}
