package com.allavio.huzhu

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.os.Bundle
import android.os.Looper
import com.allavio.huzhu.backend.BackendServer
import com.allavio.huzhu.constants.Constants
import com.tencent.mmkv.MMKV
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Base of the app's tests: the backend replacement runs in-process and App talks to it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy {
            BackendServer.start(0).also { System.setProperty("huzhu.baseUrl", it.baseUrl()) }
        }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server
        }
    }

    private val openActivities = mutableListOf<Activity>()

    @Before
    fun trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { openActivities += activity }
            override fun onActivityDestroyed(activity: Activity) { openActivities -= activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        })
    }

    /** Destroys the screens a test left open: their event-bus observers would outlive the test. */
    @After
    fun destroyOpenActivities() {
        openActivities.toList().forEach { Instrumentation().callActivityOnDestroy(it) }
    }

    @Before
    fun resetSession() {
        Constants.isLogin = false
        Constants.role = "3"
        Constants.grade = ""
        Constants.userID = ""
        Constants.phone = ""
    }

    /** Runs the main looper until [cond] holds; requests finish on OkHttp's threads meanwhile. */
    fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    fun post(path: String, json: String, token: String = ""): JSONObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("token", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()) }
    }

    /** Logs [phone] in on the server and stores the session as the app does after login. */
    fun loginAs(phone: String, role: String = "3", grade: String = "0"): String {
        post("sms/send/sendMessage", """{"phoneNum":"$phone"}""")
        val token = post("login/login", """{"username":"$phone","password":"${server.lastCode(phone)}","invitationCode":""}""").getString("data")
        server.setRole(phone, role)
        server.setGrade(phone, grade)
        MMKV.defaultMMKV().encode("token", token)
        Constants.isLogin = true
        Constants.role = role
        Constants.grade = grade
        Constants.phone = phone
        Constants.userID = server.user(phone).id
        return token
    }
}
