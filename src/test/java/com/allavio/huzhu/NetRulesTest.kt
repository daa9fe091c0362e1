/*
 * Tests the app's network layer below the screens. It covers HttpRequest.request with the real
 * service interface, the envelope parser that unwraps data or throws ApiException, how
 * ExceptionEngine maps errors to codes and messages, the global handler that posts logout only for
 * the session code, and the header and config options. Probe is a small Retrofit interface on one
 * dictionary endpoint, and sent() runs it through a RequestConfig so the request as sent can be
 * inspected. countLogouts attaches its observer before anything can trigger a logout and returns a
 * reader of the running count.
 */
package com.allavio.huzhu

import android.net.ConnectivityManager
import com.allavio.huzhu.base.net.config.CustomExceptionGlobalHandle
import com.allavio.huzhu.base.net.config.CustomJsonPreParse
import com.allavio.huzhu.base.net.config.HttpHeaderInterceptor
import com.allavio.huzhu.base.net.config.RequestConfig
import com.allavio.huzhu.base.net.convert.ExceptionGlobalHandle
import com.allavio.huzhu.base.net.dataprocess.ApiException
import com.allavio.huzhu.base.net.dataprocess.ExceptionEngine
import com.allavio.huzhu.base.net.request.HttpRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import java.net.ConnectException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class NetRulesTest : AppTest() {
    /**
     * Both methods hit one endpoint: dic keeps the raw Response so its request can be read, and
     * dicText lets a custom converter produce a String.
     */
    private interface Probe {
        @GET("login/dic/listByCode")
        suspend fun dic(@Query("code") code: String): Response<ResponseBody>

        @GET("login/dic/listByCode")
        suspend fun dicText(@Query("code") code: String): String
    }

    /** The request as it left the app's interceptors. */
    private fun sent(config: RequestConfig = RequestConfig()): Request =
        runBlocking { config.create(Probe::class.java).dic("AREA") }.raw().request

    private fun countLogouts(): () -> Int {
        var posts = 0
        // Every post adds one to the count, whatever value it carries.
        LiveEventBus.get("logout_exception", Boolean::class.java).observeForever { posts++ }
        return { posts }
    }

    @Test
    fun requestReturnsDataAndMapsServerErrorCode() {
        val logouts = countLogouts()
        val areas = runBlocking { HttpRequest.request(AppApiService::class) { listByCode("AREA") } }
        assertTrue(areas.isSuccess)
        assertEquals("法律", areas.data.first().name)

        // A token the server does not know turns the next request into a session error.
        MMKV.defaultMMKV().encode("token", "expired")
        val user = runBlocking { HttpRequest.request(AppApiService::class) { loginUser() } }
        assertNull(user.data)
        // The server's code and message reach the caller on exception, while data stays null.
        assertEquals(5002 to "登录已失效，请重新登录", user.exception!!.code to user.exception!!.msg)
        // The session error also posts exactly one logout.
        waitUntil { logouts() == 1 }
    }

    @Test
    fun envelopeAndExceptionMapping() {
        val parse = CustomJsonPreParse()
        // Code 0 unwraps the envelope and returns only data, still as JSON text.
        assertEquals("""[{"id":"1"}]""", parse.convert("""{"code":0,"msg":"ok","data":[{"id":"1"}]}"""))
        // Any other code is thrown with the server's own code and msg.
        val denied = assertThrows(ApiException::class.java) { parse.convert("""{"code":403,"msg":"无权限"}""") }
        assertEquals(403 to "无权限", denied.code to denied.msg)
        // A body that is not JSON becomes code 1001.
        assertEquals(1001, assertThrows(ApiException::class.java) { parse.convert("<html>") }.code)

        val handled = mutableListOf<Int>()
        // The global handler is replaced to record which codes reach it.
        HttpRequest.requestGlobalConfig.exceptionGlobalHandle = object : ExceptionGlobalHandle {
            override fun onError(code: Int, isHttpCode: Boolean, msg: String) {
                handled += code
            }
        }
        // An ApiException passes through as the same instance, not a copy.
        assertSame(denied, ExceptionEngine.handleException(denied))
        val busy = "服务繁忙，请稍后重试"
        // Each transport error has a code and message: timeouts, refused connections and
        // certificate errors share 1003, HTTP errors become 500 and anything unknown becomes 1000.
        mapOf(
            SocketTimeoutException() to (1003 to "网络异常，服务器响应超时"),
            ConnectException() to (1003 to "网络异常，请检查网络后重试"),
            SSLHandshakeException("cert") to (1003 to "网络异常，https证书异常"),
            JSONException("bad") to (1001 to "数据解析错误"),
            HttpException(Response.error<Any>(404, "".toResponseBody())) to (500 to busy),
            IllegalStateException() to (1000 to busy),
        ).forEach { (e, expected) ->
            val ex = ExceptionEngine.handleException(e)
            assertEquals(expected, ex.code to ex.msg)
        }
        // only the server's own errors reach the global handler
        assertEquals(listOf(403), handled)
        // a null body is no error
        assertNull(ExceptionEngine.handleException(KotlinNullPointerException("Response from x was null")))
        // With no active network, a timeout maps to 1002 instead of 1003.
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setActiveNetworkInfo(null)
        assertEquals(1002, ExceptionEngine.handleException(SocketTimeoutException()).code)
    }

    @Test
    fun onlySessionCodesPostLogout() {
        val logouts = countLogouts()
        val handle = CustomExceptionGlobalHandle()
        // Of these four codes, only 5002 posts a logout; 206, 403 and 500 do not.
        handle.onError(206, false, "")
        handle.onError(5002, true, "")
        handle.onError(403, false, "")
        handle.onError(500, false, "")
        // Idling first lets the bus deliver its posts before the count is read.
        idle()
        assertEquals(1, logouts())
        // 5002 posts a logout even when it is not flagged as an HTTP code.
        handle.onError(5002, false, "")
        waitUntil { logouts() == 2 }
    }

    @Test
    fun headersCarryStoredTokenAndPrivacyFlag() {
        val anonymous = sent()
        // Without a login the token header is sent empty rather than left out, while deviceSource
        // is absent.
        assertEquals("", anonymous.header("token"))
        assertNull(anonymous.header("deviceSource"))

        val token = loginAs("13800002701")
        // The privacy flag is global, so it is reset right after one request to keep other
        // requests on the default.
        HttpHeaderInterceptor.usePrivacyHeader = true
        val user = sent()
        HttpHeaderInterceptor.usePrivacyHeader = false
        assertEquals(token, user.header("token"))
        assertEquals("1", user.header("deviceSource"))
    }

    @Test
    fun requestOptionsAddUp() {
        var readTimeout = 0
        // The tap interceptor records the read timeout in effect and passes the request on
        // unchanged.
        val tap = Interceptor { readTimeout = it.readTimeoutMillis(); it.proceed(it.request()) }
        val config = RequestConfig(readTimeout = 7, headers = mapOf("channel" to "t5"), interceptors = mutableListOf(tap))
        // Two requests each carry exactly one channel value, so the configured header is not added
        // again.
        repeat(2) { assertEquals(listOf("t5"), sent(config).headers("channel")) }
        // The read timeout of 7 is applied in seconds and read back as 7000 milliseconds.
        assertEquals(7000, readTimeout)
        // A custom base URL replaces the default one, and the service path is appended to it.
        assertEquals(server.baseUrl() + "v2/login/dic/listByCode?code=AREA",
            sent(RequestConfig(baseUrl = server.baseUrl() + "v2/")).url.toString())
        val text = object : Converter.Factory() {
            override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
                Converter<ResponseBody, String> { it.string() }
        }
        // With the String converter the body comes back as raw JSON text and is not unwrapped.
        val body = runBlocking { RequestConfig(converter = text).create(Probe::class.java).dicText("AREA") }
        assertTrue(body.startsWith("{") && body.contains("法律"))
    }
}
