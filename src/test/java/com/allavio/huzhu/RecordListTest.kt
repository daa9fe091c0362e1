/*
 * Checks the order record screens against orders built on the server. ids reads the order ids held
 * by a screen's RankListAdapter, and openRow taps one order's row and checks that it starts
 * TaskDetailActivity with that orderId. The first test follows one publisher's list across its
 * tabs and a pull refresh. The second builds orders in several states and checks that the taken,
 * review and back lists each show only their own orders and pass their own source to the detail
 * screen.
 */
package com.allavio.huzhu

import android.app.Activity
import android.content.Intent
import com.allavio.huzhu.base.ui.BaseBindingActivity
import com.allavio.huzhu.databinding.ActivityPushRecordBinding
import com.allavio.huzhu.ui.main.RankListAdapter
import com.allavio.huzhu.ui.mine.BackListActivity
import com.allavio.huzhu.ui.mine.OrdersListActivity
import com.allavio.huzhu.ui.mine.PushRecordListActivity
import com.allavio.huzhu.ui.mine.ReviewListActivity
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RecordListTest : AppTest() {
    /**
     * The cast fails if the list is bound to any other adapter type.
     */
    private fun ids(a: BaseBindingActivity<ActivityPushRecordBinding, *>) = (a.binding.rv.adapter as RankListAdapter).data.map { it.id }

    /** Taps the row of order [id] and answers the screen it opens. */
    private fun openRow(a: BaseBindingActivity<ActivityPushRecordBinding, *>, id: String): Intent {
        // indexOf gives -1 for an id that is not in the list, so row then fails rather than
        // tapping the wrong order.
        row(a.binding.rv, ids(a).indexOf(id)).performClick()
        // nextStartedActivity removes the intent it returns, so each call sees only the start
        // caused by its own tap.
        val next = shadowOf(a as Activity).nextStartedActivity
        assertEquals(TaskDetailActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getStringExtra("orderId"))
        return next
    }

    @Test
    fun publishedRecordsByTabRefreshAndOpen() {
        val reviewer = tokenOf("13900002390", "1")
        val token = loginAs("13900002301")
        val done = publishOrder(token, "done", "law", "10")
        passOrder(reviewer, done, "1")
        val pending = publishOrder(token, "pending", "law", "10")
        val list = open(PushRecordListActivity::class.java)
        // Newest comes first: pending, published after done, leads the all-orders list.
        waitUntil { ids(list) == listOf(pending, done) }
        // Tab 1 keeps only the order passed with "1", and tab 2 only the one still waiting.
        list.binding.tab.getTabAt(1)!!.select()
        waitUntil { ids(list) == listOf(done) }
        list.binding.tab.getTabAt(2)!!.select()
        waitUntil { ids(list) == listOf(pending) }

        val later = publishOrder(token, "later", "law", "10")
        list.binding.srl.autoRefresh()
        // Calling idle(50) inside the condition advances the main looper on each check, so the
        // refresh result can land.
        waitUntil {
            idle(50)
            ids(list) == listOf(later, pending)
        }
        val detail = openRow(list, later)
        assertEquals("release", detail.getStringExtra("source"))
        assertEquals("later", open(TaskDetailActivity::class.java, detail).binding.tvTitle.text)
    }

    @Test
    fun eachRecordListAsksForItsOwnOrders() {
        val reviewer = tokenOf("13900002391", "1")
        val publisher = tokenOf("13900002302")
        val taken = publishOrder(publisher, "taken", "law", "10")
        val opened = publishOrder(publisher, "open", "law", "10")
        passOrder(reviewer, taken, "1")
        val waiting = publishOrder(publisher, "waiting", "law", "10")
        val taker = loginAs("13900002303")
        takeOrder(taker, taken, "2030-01-01")
        // The taker finishes the taken order, which the back list below then shows.
        post("order/record/receive/finish?id=$taken", "{}", taker)

        val orders = open(OrdersListActivity::class.java)
        waitUntil { ids(orders) == listOf(taken) }
        assertEquals("receive", openRow(orders, taken).getStringExtra("source"))

        loginAs("13900002304", role = "1")
        val reviews = open(ReviewListActivity::class.java)
        waitUntil { waiting in ids(reviews) }
        // taken has already been passed, so it must not appear among the orders awaiting review.
        assertFalse(taken in ids(reviews))
        assertEquals("examineRe", openRow(reviews, waiting).getStringExtra("source"))
        reviews.binding.tab.getTabAt(1)!!.select()
        waitUntil { waiting !in ids(reviews) }

        loginAs("13900002305", role = "2")
        val backs = open(BackListActivity::class.java)
        waitUntil { taken in ids(backs) }
        // Only the finished order belongs in the back list; the open and waiting orders never
        // reach it.
        assertFalse(opened in ids(backs) || waiting in ids(backs))
        assertEquals("examine", openRow(backs, taken).getStringExtra("source"))
        // Passing taken again moves it out of tab 2 and into tab 1.
        passOrder(reviewer, taken, "1")
        backs.binding.tab.getTabAt(2)!!.select()
        waitUntil { taken !in ids(backs) }
        backs.binding.tab.getTabAt(1)!!.select()
        waitUntil { taken in ids(backs) }
    }
}
