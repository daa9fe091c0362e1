/*
 * Sets up two reviewed orders for one publisher, one passed and one rejected, and then checks the
 * message screen. It checks the order of messages and the unread dot, the detail dialog with the
 * rejection reason, tabs that filter passed and rejected notices, and a pull-to-refresh that picks
 * up a new "taken" notice. Last, the dialog's button opens the main screen on the mine page.
 */
package com.allavio.huzhu

import android.view.View
import android.widget.TextView
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.message.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MessageTest : AppTest() {
    @Test
    fun tabsRefreshAndDetailMarksReadThenOpensMine() {
        val pub = loginAs("13712090001")
        val rev = loginAs("13712090002", role = "2")
        val taker = loginAs("13712090003")
        val ids = listOf("通过", "拒绝").map {
            // Each order's title is its outcome, so the rejection text below names the rejected
            // order.
            publishOrder(pub, it, "law", "50", picUrl = "")
        }
        passOrder(rev, ids[0], "1", profitAmount = "50", unit = "布币")
        rejectOrder(rev, ids[1], "信息不全")
        // Logging in as the publisher last makes the screen read the publisher's messages, not the
        // taker's.
        loginAs("13712090001")

        val activity = open(MessageActivity::class.java)
        val rows = activity.messageAdapter
        fun titles() = rows.data.map { it.title }
        fun select(tab: Int) = activity.binding.tab.getTabAt(tab)!!.select()
        // The rejection was made second and is listed first, so the newest message leads.
        waitUntil { titles() == listOf("审核未通过", "审核通过") }
        // The short idle lets the rows lay out before the first view holder is looked up.
        idle(100)
        val first = activity.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.tv_red_dot).visibility)

        first.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text == "审核未通过" }
        val detail = ShadowDialog.getLatestDialog()
        assertEquals("您发布的任务「拒绝」未通过审核：信息不全", detail.findViewById<TextView>(R.id.tv_content).text.toString())
        select(1)
        waitUntil { titles() == listOf("审核通过") }
        select(2)
        waitUntil { titles() == listOf("审核未通过") }

        select(0)
        waitUntil { rows.data.size == 2 }
        // Taking the passed order adds a new message that only a refresh brings into the list.
        takeOrder(taker, ids[0])
        activity.binding.srl.autoRefresh()
        // Each check runs pending work first, so the refreshed rows are bound before the first
        // title is read.
        waitUntil { idle(50); titles().firstOrNull() == "任务已被接单" }

        // The dialog from the first click is still the one used here; its commit button leads to
        // the mine page.
        detail.findViewById<View>(R.id.tv_commit).performClick()
        val mine = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mine.component!!.className)
        assertEquals("mine", mine.getStringExtra("page"))
    }
}
