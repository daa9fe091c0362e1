/*
 * Drives app start under Robolectric against AppTest's in-process backend. It covers the push
 * token and HTTP setup that App performs, the splash screen's first-run agreement dialog, session
 * restore on later launches, and the web page screen. Persisted state is read through MMKV's
 * default instance. Started activities are read from Robolectric's shadow queue, so none of them
 * actually runs.
 */
package com.allavio.huzhu

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.WebViewActivity
import com.allavio.huzhu.ui.splash.SplashActivity
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AppStartTest : AppTest() {
    @Test
    fun appStartStoresPushTokenAndRequestsCarryTheSession() {
        val app = RuntimeEnvironment.getApplication()
        // App.appContext is already the Robolectric application, which shows App's startup ran
        // before the test body.
        assertSame(app, App.appContext)
        val pushToken = XGPushConfig.getToken(app)
        assertTrue(pushToken.isNotEmpty())
        // The token must also be persisted under "TPushToken", not only held by the push SDK.
        assertEquals(pushToken, MMKV.defaultMMKV().decodeString("TPushToken", ""))
        // single() fails unless exactly one logging interceptor is installed, and its level must
        // be NONE.
        assertEquals(HttpLoggingInterceptor.Level.NONE,
            HttpRequest.requestGlobalConfig.interceptors!!.filterIsInstance<HttpLoggingInterceptor>().single().level)
        loginAs("13901000001")
        // loginUser carries no phone number, so the answer for 13901000001 shows that requests
        // send the token loginAs stored.
        val me = runBlocking { HttpRequest.request(AppApiService::class) { it.loginUser() } }
        assertEquals("13901000001", me.data!!.username)
    }

    @Test
    fun firstLaunchAgreeOpensMain() {
        val splash = open(SplashActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_my_know).performClick()
        // The splash finishes asynchronously after the tap, so the main looper must run until it
        // does.
        waitUntil { splash.isFinishing }
        // The default passed is true, so false proves the flag was written.
        assertFalse(MMKV.defaultMMKV().decodeBool("firstInit", true))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstLaunchLinksOpenWebPagesAndDisagreeCloses() {
        val splash = open(SplashActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        // the links in the text and in the line under it open the page under the link's name
        for (id in listOf(R.id.tv_agreement_content, R.id.tv_agreement_policy)) {
            val view = dialog.findViewById<TextView>(id)
            val text = view.text as Spanned
            // Each of the two views must hold exactly two ClickableSpans, user agreement first,
            // then privacy policy.
            val links = text.getSpans(0, text.length, ClickableSpan::class.java)
            assertEquals(listOf("《用户协议》", "《隐私政策》"),
                links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
            for ((link, title) in links.zip(listOf("用户协议", "隐私政策"))) {
                link.onClick(view)
                // nextStartedActivity removes the intent from the queue, so each click is checked
                // on its own and none is left over.
                val web = shadowOf(splash).nextStartedActivity
                assertEquals(WebViewActivity::class.java.name, web.component!!.className)
                assertEquals(title, web.getStringExtra("WEB_TITLE"))
            }
        }
        // Back must not dismiss the dialog; only the two buttons close it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.i_do_not_agree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(dialog.isShowing)
        // Disagreeing leaves firstInit unwritten, so the next launch shows the dialog again.
        assertTrue(MMKV.defaultMMKV().decodeBool("firstInit", true))
        // Null because every web page start was already taken from the queue; disagreeing starts
        // nothing.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun laterLaunchRestoresSessionOrOpensMainLoggedOut() {
        loginAs("13901000002", role = "2", grade = "1")
        MMKV.defaultMMKV().encode("firstInit", false)
        // The first pass restores with the token loginAs just stored. The second uses "expired",
        // which the server does not know.
        for (token in listOf(MMKV.defaultMMKV().decodeString("token", ""), "expired")) {
            MMKV.defaultMMKV().encode("token", token)
            // Clearing Constants means any role, grade, phone or id seen afterwards was restored
            // by the splash. isLogin is set true so that the expired pass can show it being turned
            // off.
            resetSession()
            Constants.isLogin = true
            val splash = open(SplashActivity::class.java)
            // With firstInit false no agreement dialog appears, and MainActivity opens in both
            // passes.
            assertNull(ShadowDialog.getLatestDialog())
            waitUntil { splash.isFinishing }
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            if (token == "expired") {
                assertFalse(Constants.isLogin)
            } else {
                assertTrue(Constants.isLogin)
                // The splash must refill role, grade, phone and user id from the server's user
                // record.
                assertEquals(listOf("2", "1", "13901000002", server.user("13901000002").id),
                    listOf(Constants.role, Constants.grade, Constants.phone, Constants.userID))
                assertTrue(MMKV.defaultMMKV().decodeString("userInfo", "")!!.contains("13901000002"))
            }
        }
    }

    @Test
    fun webPageShowsTitleAndUrlFromExtrasAndGoesBack() {
        // Any URL works here. Robolectric's WebView loads nothing and only records the last URL.
        val url = server.baseUrl() + "oss/file/banner-1.png"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("WebURL", url).putExtra("WEB_TITLE", "平台服务协议")
        val web = open(WebViewActivity::class.java, intent)
        assertEquals("平台服务协议", web.binding.tvMain.text.toString())
        assertEquals(url, shadowOf(web.binding.webView).lastLoadedUrl)
        web.binding.tvBack.performClick()
        // tvBack finishes the page instead of stepping back in WebView history.
        assertTrue(web.isFinishing)
    }
}
