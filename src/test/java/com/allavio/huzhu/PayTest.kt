/*
 * Runs the payment screens against the test server: membership fee by Alipay and WeChat, publish
 * payment, the WeChat callback activity, withdrawal checks and the text for each Alipay result
 * status. No payment completes here, so the checks are that the right orders exist on the server
 * and stay unpaid, the grade is unchanged and the screens stay open. The last test feeds each
 * result status straight into PayActivity's handler and WithdrawActivity's result LiveData to fix
 * the message each one shows.
 */
package com.allavio.huzhu

import android.content.Intent
import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.allavio.huzhu.ui.pay.PayActivity
import com.allavio.huzhu.ui.pay.PushPayActivity
import com.allavio.huzhu.ui.pay.WithdrawActivity
import com.allavio.huzhu.wxapi.WXPayEntryActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class PayTest : AppTest() {
    @Test
    fun membershipFeeByAlipayAndWechatStaysUnpaid() {
        val phone = "13915000117"
        loginAs(phone, grade = "0")
        val pay = open(PayActivity::class.java)
        waitUntil { pay.binding.tvNum.text.isNotEmpty() }
        // The fee shown is loaded from the server, hence the wait above.
        assertEquals("99", pay.binding.tvNum.text.toString())
        pay.binding.tvCommit.performClick()
        // The real SDK answers unpaid here: 5000, its guard against a second pay within 3 s of start.
        waitUntil { ShadowToast.getTextOfLatestToast() == "重复请求。" }
        // Ticking WeChat clears Alipay, so the two choices exclude each other.
        pay.binding.cbWxSelect.isChecked = true
        assertFalse(pay.binding.cbAlipaySelect.isChecked)
        clickAfterThrottle(pay.binding.tvCommit)
        // Each pay attempt created its own order, one per channel.
        waitUntil { server.payOrders(phone).size == 2 }
        assertEquals(listOf("bail aliPay 99", "bail wxPay 99"),
            server.payOrders(phone).map { "${it.orderType} ${it.payType} ${it.price}" })
        assertTrue(server.payOrders(phone).none { it.paid })
        // An unpaid fee leaves the grade unchanged.
        assertEquals("0", server.user(phone).grade)
        assertFalse(pay.isFinishing)
    }

    @Test
    fun publishPaymentByAlipayStaysUnpaid() {
        val phone = "13915000119"
        loginAs(phone, grade = "1")
        // The amount to pay is passed as the "push" extra.
        val pay = open(PushPayActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PushPayActivity::class.java).putExtra("push", "88"))
        val events = mutableListOf<String>()
        // The observer is bound to the activity's lifecycle; an empty list means no success was
        // posted.
        LiveEventBus.get<String>("push_pay").observe(pay) { events += it }
        assertEquals("发布任务", pay.binding.tvMain.text.toString())
        pay.binding.tvCommit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "重复请求。" }
        val order = server.payOrders(phone).single()
        assertEquals("push aliPay 88 false", "${order.orderType} ${order.payType} ${order.price} ${order.paid}")
        assertTrue(events.isEmpty())
        assertFalse(pay.isFinishing)
    }

    @Test
    fun wechatCallbackPostsWxPay() {
        val events = mutableListOf<String>()
        val record = Observer<String> { events += it }
        LiveEventBus.get<String>("WxPay").observeForever(record)
        val cancelled = open(WXPayEntryActivity::class.java)
        // Error code -2 shows a failure toast and still closes the screen.
        cancelled.onResp(PayResp().apply { errCode = -2 })
        idle()
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertTrue(cancelled.isFinishing)
        val paid = open(WXPayEntryActivity::class.java)
        paid.onResp(PayResp().apply { errCode = 0 })
        idle()
        LiveEventBus.get<String>("WxPay").removeObserver(record)
        // A failure posts "2" and a success posts "1", in the order they happened.
        assertEquals(listOf("2", "1"), events)
        assertTrue(paid.isFinishing)
    }

    @Test
    fun withdrawChecksAmountThenCreatesOrder() {
        val phone = "13915000120"
        earn(loginAs(phone, grade = "1"), "15")
        val w = open(WithdrawActivity::class.java)
        waitUntil { w.binding.tvNum.text.isNotEmpty() }
        assertEquals("10", w.binding.tvNum.text.toString())
        w.binding.edtAlipayAccount.setText("zhang@example.com")
        w.binding.edtAlipayName.setText("张三")
        // Both 0.5 and a bare dot are rejected on the device with the minimum-amount toast, so no
        // order is made.
        for (amount in listOf("0.5", ".")) {
            w.binding.tvNum.setText(amount)
            clickAfterThrottle(w.binding.tvCommit)
            assertEquals("最低提现金额为1元", ShadowToast.getTextOfLatestToast())
        }
        // 36.8 is more than is available, so it fails and no order is made.
        w.binding.tvNum.setText("36.8")
        clickAfterThrottle(w.binding.tvCommit)
        waitUntil { ShadowToast.getTextOfLatestToast() == "可提现金额不足" }
        assertTrue(server.payOrders(phone).isEmpty())
        // 10 equals the amount shown as available and is accepted.
        w.binding.tvNum.setText("10")
        clickAfterThrottle(w.binding.tvCommit)
        waitUntil { ShadowToast.getTextOfLatestToast() == "提现成功" }
        val order = server.payOrders(phone).single()
        assertEquals("withdraw aliPay 10 zhang@example.com 张三 false",
            "${order.orderType} ${order.payType} ${order.price} ${order.payeeAccount} ${order.payeeRealName} ${order.paid}")
    }

    @Test
    fun alipayResultStatusMessages() {
        loginAs("13915000121", grade = "0")
        val pay = open(PayActivity::class.java)
        val withdraw = open(WithdrawActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val withdrawResult = WithdrawActivity::class.java.getDeclaredField("alipayResult")
            .apply { isAccessible = true }.get(withdraw) as MutableLiveData<Map<String, String?>>
        val unpaid = mapOf(
            "8000" to "正在处理中，支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。",
            "4000" to "订单支付失败。", "5000" to "重复请求。", "6001" to "用户中途取消。", "6002" to "网络连接出错。",
            "6004" to "支付结果未知（有可能已经支付成功），请查询商家订单列表中订单的支付状态。", "7777" to "订单支付失败。", null to "订单支付失败。"
        )
        // The map keeps its insertion order, so 9000 comes last; it finishes PayActivity, and
        // every earlier status must leave the screen open.
        for ((status, text) in unpaid + (("9000" to "订单支付成功"))) {
            // A what of 1 and a map holding resultStatus form the message the handler reads.
            pay.alipayResultHandler.sendMessage(Message.obtain().apply { what = 1; obj = mapOf("resultStatus" to status) })
            idle()
            assertEquals(status, text, ShadowToast.getTextOfLatestToast())
            // The status doubles as the assertion message, so a failure names the status it failed
            // on.
            assertEquals(status, status == "9000", pay.isFinishing)
            // The same statuses sent through the withdraw screen's LiveData must give the same
            // toasts.
            withdrawResult.value = mapOf("resultStatus" to status)
            idle()
            assertEquals(status, text, ShadowToast.getTextOfLatestToast())
        }
    }
}
