package com.allavio.huzhu

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allavio.huzhu.backend.BackendServer
import com.allavio.huzhu.constants.Constants
import com.tencent.mmkv.MMKV
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Base of the app's tests: the backend replacement runs in-process and App talks to it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * Port 0 lets the system pick a free port. The property carries the real address, and the
         * lazy start happens once per JVM.
         */
        val server: BackendServer by lazy {
            BackendServer.start(0).also { System.setProperty("huzhu.baseUrl", it.baseUrl()) }
        }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Touching the property forces the server to start before the first test opens any
            // screen.
            server
        }
    }

    private val openActivities = mutableListOf<Activity>()

    @Before
    fun trackActivities() {
        // Every activity created during the test is recorded, so it can be destroyed afterwards.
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
        // toList() copies the list, because onActivityDestroyed removes entries while the loop
        // runs.
        openActivities.toList().forEach { Instrumentation().callActivityOnDestroy(it) }
    }

    @Before
    fun resetSession() {
        // Constants are global, so each test starts logged out with role "3".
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
            idle()
            if (cond()) return
            // The condition is checked once more after the last idle before the check throws.
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            // The sleep gives OkHttp's threads time to deliver before the looper runs again.
            Thread.sleep(20)
        }
    }

    /** Runs what is due on the main looper now. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets frames and the clock run for [ms] (layout, throttle windows). */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The row view of [pos] once the list is laid out, as a tap would reach it. */
    fun row(rv: RecyclerView, pos: Int): View {
        // An exact 1080×20000 size lays out enough rows for findViewHolderForAdapterPosition. A
        // position outside the laid-out area gives null and fails at !!.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps [view] once its click throttle has passed: taps within 600 ms (wall clock) of the last are dropped. */
    fun clickAfterThrottle(view: View) {
        // The throttle measures wall-clock time, so a real sleep is needed; idling the looper
        // would not be enough.
        Thread.sleep(600)
        view.performClick()
    }

    fun post(path: String, json: String, token: String = ""): JSONObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("token", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // use closes the response. A missing body fails at !!.
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()) }
    }

    /** Logs [phone] in on the server only and answers the token; the app's session stays as it was. */
    fun tokenOf(phone: String, role: String = "3", invitedBy: String = ""): String {
        post("sms/send/sendMessage", """{"phoneNum":"$phone"}""")
        // The code the server last "sent" by SMS serves as the password.
        val token = post("login/login", """{"username":"$phone","password":"${server.lastCode(phone)}","invitationCode":"$invitedBy"}""").getString("data")
        server.setRole(phone, role)
        return token
    }

    /** Logs [phone] in on the server and stores the session as the app does after login. */
    fun loginAs(phone: String, role: String = "3", grade: String = "0"): String {
        // Role is set by tokenOf; grade is set afterwards on the same server user.
        val token = tokenOf(phone, role)
        server.setGrade(phone, grade)
        MMKV.defaultMMKV().encode("token", token)
        Constants.isLogin = true
        Constants.role = role
        Constants.grade = grade
        Constants.phone = phone
        Constants.userID = server.user(phone).id
        return token
    }

    /** Publishes an order as the user of [token] and answers its id; a field left null is not sent. */
    fun publishOrder(token: String, title: String, area: String, reward: String, description: String? = null, picUrl: String? = null): String {
        val order = JSONObject().put("taskTitle", title).put("description", description).put("taskArea", area)
            .put("picUrl", picUrl).put("rewardAmount", reward)
        return post("order/record/release/add", order.toString(), token).getString("data")
    }

    /** Passes the review of order [id] as the reviewer of [reviewerToken]; a field left null is not sent. */
    fun passOrder(reviewerToken: String, id: String, ratio: String, settleAmount: String? = null, profitAmount: String? = null, unit: String? = null): JSONObject {
        val review = JSONObject().put("id", id).put("status", "2").put("ratio", ratio)
            .put("settleAmount", settleAmount).put("profitAmount", profitAmount).put("unit", unit)
        return post("order/record/examine/edit", review.toString(), reviewerToken)
    }

    fun rejectOrder(reviewerToken: String, id: String, reason: String) =
        post("order/record/examine/edit", """{"id":"$id","status":"3","result":"$reason"}""", reviewerToken)

    fun takeOrder(takerToken: String, id: String, finishTime: String = "2030年1月1日") =
        post("order/record/receive/add", """{"id":"$id","finishTime":"$finishTime"}""", takerToken)

    /** Gives the user of [takerToken] [amount] to withdraw: an order of that reward taken, finished and cashed back. */
    fun earn(takerToken: String, amount: String) {
        // Every earning goes through the same reviewer account with role "1".
        val reviewer = tokenOf("13700000001", role = "1")
        val id = publishOrder(reviewer, "代取快递", "life", amount)
        // A ratio of "1:1" leaves the reward unchanged, so the taker earns exactly [amount].
        passOrder(reviewer, id, "1:1")
        takeOrder(takerToken, id)
        post("order/record/receive/finish?id=$id", "{}", takerToken)
        // Status "2" on a finished order is the step that cashes the reward back to the taker.
        post("order/record/examine/edit", """{"id":"$id","status":"2"}""", reviewer)
    }
}
