package com.allavio.huzhu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.databinding.ActivityPushRecordBinding
import com.allavio.huzhu.ui.main.RankListAdapter
import com.allavio.huzhu.ui.mine.BackListActivity
import com.allavio.huzhu.ui.mine.OrdersListActivity
import com.allavio.huzhu.ui.mine.PushRecordListActivity
import com.allavio.huzhu.ui.mine.ReviewListActivity
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class RecordListTest : AppTest() {
    private fun tokenOf(phone: String, role: String = "3"): String {
        post("sms/send/sendMessage", """{"phoneNum":"$phone"}""")
        val token = post("login/login", """{"username":"$phone","password":"${server.lastCode(phone)}","invitationCode":""}""").getString("data")
        server.setRole(phone, role)
        return token
    }

    private fun publish(token: String, title: String): String =
        post("order/record/release/add", """{"taskTitle":"$title","rewardAmount":"10","taskArea":"law"}""", token).getString("data")

    private fun pass(reviewer: String, id: String) =
        post("order/record/examine/edit", """{"id":"$id","status":"2","ratio":"1"}""", reviewer)

    private fun <A : BaseBindingActivity<ActivityPushRecordBinding, *>> open(cls: Class<A>): A =
        Robolectric.buildActivity(cls).setup().get()

    private fun ids(a: BaseBindingActivity<ActivityPushRecordBinding, *>) = (a.binding.rv.adapter as RankListAdapter).data.map { it.id }

    /** Taps the row of order [id] and answers the screen it opens. */
    private fun openRow(a: BaseBindingActivity<ActivityPushRecordBinding, *>, id: String): Intent {
        val rv: RecyclerView = a.binding.rv
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        rv.findViewHolderForAdapterPosition(ids(a).indexOf(id))!!.itemView.performClick()
        val next = shadowOf(a as Activity).nextStartedActivity
        assertEquals(TaskDetailActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("orderId"))
        return next
    }

    @Test
    fun publishedRecordsByTabRefreshAndOpen() {
        val reviewer = tokenOf("13900002390", "1")
        val token = loginAs("13900002301")
        val done = publish(token, "done")
        pass(reviewer, done)
        val pending = publish(token, "pending")
        val list = open(PushRecordListActivity::class.java)
        waitUntil { ids(list) == listOf(pending, done) }
        list.binding.tab.getTabAt(1)!!.select()
        waitUntil { ids(list) == listOf(done) }
        list.binding.tab.getTabAt(2)!!.select()
        waitUntil { ids(list) == listOf(pending) }

        val later = publish(token, "later")
        list.binding.srl.autoRefresh()
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ids(list) == listOf(later, pending)
        }
        val detail = openRow(list, later)
        assertEquals("release", detail.getStringExtra("source"))
        assertEquals("later", Robolectric.buildActivity(TaskDetailActivity::class.java, detail).setup().get().binding.tvTitle.text)
    }

    @Test
    fun eachRecordListAsksForItsOwnOrders() {
        val reviewer = tokenOf("13900002391", "1")
        val publisher = tokenOf("13900002302")
        val taken = publish(publisher, "taken")
        val opened = publish(publisher, "open")
        pass(reviewer, taken)
        val waiting = publish(publisher, "waiting")
        val taker = loginAs("13900002303")
        post("order/record/receive/add", """{"id":"$taken","finishTime":"2030-01-01"}""", taker)
        post("order/record/receive/finish?id=$taken", "{}", taker)

        val orders = open(OrdersListActivity::class.java)
        waitUntil { ids(orders) == listOf(taken) }
        assertEquals("receive", openRow(orders, taken).getStringExtra("source"))

        loginAs("13900002304", role = "1")
        val reviews = open(ReviewListActivity::class.java)
        waitUntil { waiting in ids(reviews) }
        assertFalse(taken in ids(reviews))
        assertEquals("examineRe", openRow(reviews, waiting).getStringExtra("source"))
        reviews.binding.tab.getTabAt(1)!!.select()
        waitUntil { waiting !in ids(reviews) }

        loginAs("13900002305", role = "2")
        val backs = open(BackListActivity::class.java)
        waitUntil { taken in ids(backs) }
        assertFalse(opened in ids(backs) || waiting in ids(backs))
        assertEquals("examine", openRow(backs, taken).getStringExtra("source"))
        pass(reviewer, taken)
        backs.binding.tab.getTabAt(2)!!.select()
        waitUntil { taken !in ids(backs) }
        backs.binding.tab.getTabAt(1)!!.select()
        waitUntil { taken in ids(backs) }
    }
}
