package com.allavio.huzhu.ui.pay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.base.ui.BaseViewModel
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.WebViewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

/**
 * The pay flow shared by PayActivity (membership fee) and PushPayActivity (publishing a task):
 * pick Alipay or WeChat, requestOrderInfo (RequestOrderInfo.kt) creates the order and starts the
 * SDK, and the SDK's answer is shown here; onPaid runs only for a paid answer.
 */
abstract class BasePayActivity<VB : ViewDataBinding> : BaseBindingActivity<VB, BaseViewModel>() {
    /**
     * orderType and goodsName of the createOrder request; goodsName is also the screen title.
     */
    internal abstract val orderType: String
    /**
     * initPay reads goodsName for the title, so it must already hold its value when initPay runs.
     */
    internal abstract val goodsName: String

    /**
     * The amount shown on the screen, sent as the order's price.
     */
    internal lateinit var tvNum: TextView

    /**
     * Null until initPay creates it and registers it with Constants.WX_APP_ID.
     */
    internal var api: IWXAPI? = null

    /**
     * Gets the payV2 result map (what 1) from the payment thread and shows its resultStatus.
     */
    internal val alipayResultHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1) {
            // obj must be a Map, or the cast throws. resultStatus is compared as a String, so a
            // missing or non-String value falls to else. Only "9000" calls onPaid. "8000" and
            // "6004" may still mean paid, but only a toast follows.
            when ((msg.obj as Map<*, *>)["resultStatus"]) {
                "9000" -> onPaid()
                "8000" -> toast("正在处理中，支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。")
                "4000" -> toast("订单支付失败。")
                "5000" -> toast("重复请求。")
                "6001" -> toast("用户中途取消。")
                "6002" -> toast("网络连接出错。")
                "6004" -> toast("支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。")
                else -> toast("订单支付失败。")
            }
        }
        // Returning true marks every message as handled, including those with other what values.
        true
    }

    /**
     * Wires the views both pay layouts have; the two pay-type boxes exclude each other.
     */
    fun initPay(tvBack: TextView, tvMain: TextView, tvNum: TextView, cbAlipay: CheckBox, cbWx: CheckBox, tvProxy: TextView, tvCommit: TextView) {
        ImmersionBar.with(this).barColor(R.color.white).fitsSystemWindows(true).init()
        // tvNum is lateinit, so reading it before initPay throws
        // UninitializedPropertyAccessException.
        this.tvNum = tvNum
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID)
        api?.registerApp(Constants.WX_APP_ID)
        tvBack.setOnThrottleClickListener { finish() }
        tvMain.text = goodsName
        // Alipay starts selected. The empty choice at the submit check appears only after the user
        // unchecks it.
        cbAlipay.isChecked = true
        // Checking one box unchecks the other, but unchecking never checks the other. So both can
        // end up off, which the submit check refuses.
        cbAlipay.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbWx.isChecked = false }
        cbWx.setOnCheckedChangeListener { _, isChecked -> if (isChecked) cbAlipay.isChecked = false }
        tvProxy.setOnThrottleClickListener { openWeb(Constants.PLATFORM_SERVICES_URL, "平台服务协议") }
        tvCommit.setOnThrottleClickListener {
            if (!cbAlipay.isChecked && !cbWx.isChecked) {
                toast("请选择支付方式")
                return@setOnThrottleClickListener
            }
            // A checked WeChat box means WeChat, otherwise Alipay. The coroutine is cancelled with
            // the activity.
            lifecycleScope.launch { requestOrderInfo(cbWx.isChecked) }
        }
    }

    fun openWeb(url: String, title: String) {
        // These keys must match the ones WebViewActivity reads.
        jumpTo(WebViewActivity::class.java, Bundle().apply {
            putString("WebURL", url)
            putString("WEB_TITLE", title)
        })
    }

    override fun initObserver() {
        super.initObserver()
        // WXPayEntryActivity posts "1" for paid and "2" for not paid (it shows that message itself).
        LiveEventBus.get<String>("WxPay").observe(this) {
            // Only "1" counts as paid. "2" is ignored here because WXPayEntryActivity already
            // shows that message.
            if (it == "1") onPaid()
        }
    }

    /**
     * An override that skips super must close the screen itself, or it stays open after payment.
     */
    open fun onPaid() {
        toast("订单支付成功")
        finish()
    }
}
