/*
 * Exercises the SMS login screen end to end: the get-code button's 60-second countdown, the code
 * the server sent, and what a successful login leaves behind. That is a stored token, the global
 * login fields in Constants, a "login" event on the bus, the main screen started and a push token
 * sent to the server. The second test walks the validation order (phone, then code, then
 * agreement, then a wrong code) and checks that a failure stores nothing and starts no screen.
 */
package com.allavio.huzhu

import androidx.lifecycle.Observer
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.login.LoginActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    @Test
    fun smsLoginStoresTokenPostsLoginEventAndOpensMain() {
        val phone = "13901000021"
        var event: String? = null
        val observer = Observer<String> { event = it }
        // The observer is attached before the screen opens so the event posted on success cannot
        // be missed. It is removed once the main screen has started.
        LiveEventBus.get<String>("login_event").observeForever(observer)
        val login = open(LoginActivity::class.java)
        with(login.binding) {
            edtPhone.setText(phone)
            tvGetCode.performClick()
            waitUntil { !tvGetCode.isEnabled }
            assertEquals("60s后重新获取", tvGetCode.text.toString())
            // Advancing the clock by the full 60 seconds ends the countdown, so the button is
            // enabled again and shows its original text.
            idle(60_000)
            assertTrue(tvGetCode.isEnabled)
            assertEquals("获取验证码", tvGetCode.text.toString())
            // The test server records the code it sent to each phone, so the test types the real
            // code.
            edtCode.setText(server.lastCode(phone))
            // Without the agreement ticked, login stops with a toast, as the second test shows.
            cbProxy.isChecked = true
            tvLogin.performClick()
        }
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        LiveEventBus.get<String>("login_event").removeObserver(observer)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("login", event)
        assertEquals(server.user(phone).token, MMKV.defaultMMKV().decodeString("token", ""))
        assertTrue(Constants.isLogin)
        // A user created by this login is expected to carry role "3" and grade "0".
        assertEquals(listOf(phone, server.user(phone).id, "3", "0"), listOf(Constants.phone, Constants.userID, Constants.role, Constants.grade))
        // The push token reaches the server only after login, so the test waits for it rather than
        // asserting it.
        waitUntil { server.user(phone).tpnsToken == XGPushConfig.getToken(login) }
    }

    @Test
    fun loginChecksPhoneCodeAgreementAndWrongCode() {
        val login = open(LoginActivity::class.java)
        with(login.binding) {
            // Every check clicks the same buttons again, so each click goes through
            // clickAfterThrottle instead of performClick.
            clickAfterThrottle(tvGetCode)
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
            clickAfterThrottle(tvLogin)
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
            edtPhone.setText("13901000022")
            clickAfterThrottle(tvLogin)
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
            // No code was requested for this phone, so this code is expected to be rejected by the
            // server.
            edtCode.setText("000000")
            clickAfterThrottle(tvLogin)
            assertEquals("请同意使用协议 / 隐私协议", ShadowToast.getTextOfLatestToast())
            cbProxy.isChecked = true
            clickAfterThrottle(tvLogin)
            waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        }
        // A failed login must leave the login flag off and the stored token empty.
        assertFalse(Constants.isLogin)
        assertEquals("", MMKV.defaultMMKV().decodeString("token", ""))
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
