/*
 * Drives TaskDetailActivity through each source it can be opened with, using orders built on the
 * server, and checks what the screen shows and what its buttons send. The local open builds the
 * intent with orderId and source and adds an orderBean only when one is given; bean fills one from
 * the server's record. Most tests log in as the role that owns an action and wait on the server's
 * copy of the order. The last test walks a table of role, status, type and source against the
 * review bar and the commit button, then checks editing and taking.
 */
package com.allavio.huzhu

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.pay.PayActivity
import com.allavio.huzhu.ui.push.PushDetailActivity
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class TaskDetailTest : AppTest() {
    /**
     * Serialising the server record and reading it back copies every field with a matching name
     * into an OrderBean.
     */
    private fun bean(id: String) = Gson().fromJson(Gson().toJson(server.order(id)), OrderBean::class.java)

    private fun open(source: String, id: String, bean: OrderBean? = null): TaskDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity::class.java)
            .putExtra("orderId", id).putExtra("source", source)
        if (bean != null) intent.putExtra("orderBean", bean)
        return open(TaskDetailActivity::class.java, intent)
    }

    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /**
     * Returns the text only when the view is visible and null otherwise, so one assertion checks
     * both visibility and text.
     */
    private fun TextView.shown() = if (visibility == View.VISIBLE) text.toString() else null

    @Test
    fun detailLoadedByIdShowsPicturesTagAmountsAndTakerPhone() {
        // The area dictionary is loaded into Constants.areaType first, so the tag can map the code
        // law to its label.
        Constants.areaType = Gson().fromJson(post("login/dic/listByCode?code=AREA", "{}").getJSONArray("data").toString(), Array<ListByCodeBean>::class.java).toList()
        val pub = loginAs("13712080001")
        val id = publishOrder(pub, "详情任务", "law", "100", "详情说明", "p1.png,p2.png")
        // Passing with a settle amount of 100 and a profit of 80 in the given unit is what the
        // second amount line shows.
        passOrder(loginAs("13712080002", role = "2"), id, "2", settleAmount = "100", profitAmount = "80", unit = "布币")
        takeOrder(loginAs("13712080003"), id)
        val act = open("receive", id)
        val d = act.binding
        waitUntil { d.tvTitle.text == "详情任务" }
        assertEquals("100", d.tvNum.text.toString())
        assertEquals("相当于80布币", d.tvNum1.shown())
        assertEquals("详情说明", d.tvContent.text.toString())
        assertEquals("法律", d.flTags.getChildAt(0).findViewById<TextView>(R.id.tv_tag).text.toString())
        // Two banner pages, one for each of the two picture names in picUrl.
        assertEquals(2, d.banner.realCount)
        assertEquals("完成订单", d.tvCommit.shown())
        // For source receive, the publisher's phone stays hidden and the taker's phone button
        // dials the taker.
        assertNull(d.tvPhone.shown())
        d.tvPhoneJiedan.performClick()
        val dial = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13712080003", dial.dataString)
    }

    @Test
    fun reviewerPassesWithRatioAndRejectsWithReason() {
        val pub = loginAs("13712080004")
        val passed = publishOrder(pub, "待审核通过", "law", "200", "详情说明", "p1.png,p2.png")
        val rejected = publishOrder(pub, "待审核拒绝", "law", "100", "详情说明", "p1.png,p2.png")
        loginAs("13712080005", role = "2")

        val a = open("examineRe", passed, bean(passed))
        waitUntil { a.listByCodeBeans.isNotEmpty() }
        a.binding.tvPhone.performClick()
        assertEquals("tel:13712080004", shadowOf(a).nextStartedActivity.dataString)
        // The ratio list is saved and emptied so the pass dialog has nothing to choose. Its commit
        // then keeps the dialog open, and the order stays at status "1".
        val ratios = a.listByCodeBeans.toList()
        a.listByCodeBeans.clear()
        a.binding.tvOk.performClick()
        with(ShadowDialog.getLatestDialog()) {
            findViewById<EditText>(R.id.edt_money).setText("150")
            findViewById<View>(R.id.tv_commit).performClick()
            idle()
            assertTrue(isShowing)
            dismiss()
        }
        assertEquals("1", server.order(passed).status)
        a.listByCodeBeans.addAll(ratios)
        // tvOk was clicked just before, so this click waits out the throttle.
        clickAfterThrottle(a.binding.tvOk)
        val passDialog = ShadowDialog.getLatestDialog()
        val ratio = passDialog.findViewById<TextView>(R.id.tv4)
        assertEquals("1:1", ratio.text.toString())
        passDialog.findViewById<EditText>(R.id.edt_money).setText("150")
        // Tapping the ratio opens a list dialog; idle(100) lets its RecyclerView lay out before
        // position 2 is picked.
        ratio.performClick()
        val rv = dialogView(R.id.rv) as RecyclerView
        idle(100)
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("1:0.5", ratio.text.toString())
        passDialog.findViewById<View>(R.id.tv_commit).performClick()
        waitUntil { server.order(passed).status == "2" }
        with(server.order(passed)) {
            // A settle amount of 150 at the chosen 1:0.5 ratio gives a profit of 150 * 0.5 = 75,
            // stored with the chosen entry's code "3".
            assertEquals("3", this.ratio)
            assertEquals("150", settleAmount)
            assertEquals("75", profitAmount)
        }
        waitUntil { ShadowToast.getTextOfLatestToast() == "审核通过" }
        assertEquals(View.GONE, a.binding.llBottom.visibility)

        val r = open("examineRe", rejected, bean(rejected))
        r.binding.tvCancel.performClick()
        val rejectDialog = ShadowDialog.getLatestDialog()
        // An empty reason raises a toast and keeps the reject dialog open.
        rejectDialog.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("请在此处填写拒绝原因", ShadowToast.getTextOfLatestToast())
        assertTrue(rejectDialog.isShowing)
        rejectDialog.findViewById<EditText>(R.id.edt).setText("图片不清楚")
        // The second commit on the same button waits out the throttle.
        clickAfterThrottle(rejectDialog.findViewById(R.id.tv_commit))
        waitUntil { server.order(rejected).status == "3" }
        assertEquals("图片不清楚", server.order(rejected).result)
        waitUntil { ShadowToast.getTextOfLatestToast() == "审核不通过" }
        assertEquals(View.GONE, r.binding.llBottom.visibility)
    }

    @Test
    fun takerFinishesAndReviewerCashesBack() {
        val pub = loginAs("13712080006")
        val id = publishOrder(pub, "完成返现", "law", "100", "详情说明", "p1.png,p2.png")
        passOrder(loginAs("13712080007", role = "1"), id, "2", settleAmount = "100", profitAmount = "80", unit = "布币")
        takeOrder(loginAs("13712080008"), id)

        val taker = open("receive", id, bean(id))
        taker.binding.tvCommit.performClick()
        // The taker's commit changes the order's type to pay and hides the button.
        waitUntil { server.order(id).type == "pay" }
        waitUntil { taker.binding.tvCommit.visibility == View.GONE }

        loginAs("13712080007", role = "1")
        val reviewer = open("examine", id, bean(id))
        assertEquals("确认", reviewer.binding.tvCommit.shown())
        reviewer.binding.tvCommit.performClick()
        waitUntil { server.order(id).status == "2" }
        // Confirming stores the settle amount of 100 as the kickback.
        assertEquals("100", server.order(id).kickback)
        waitUntil { ShadowToast.getTextOfLatestToast() == "确认完成并返现" }
        assertEquals(View.GONE, reviewer.binding.tvCommit.visibility)
    }

    @Test
    fun actionsFollowRoleStatusTypeAndSourceAndTakingPassesTheGradeGate() {
        loginAs("13712080009")
        fun order(status: String, type: String) =
            OrderBean("t", "d", "none", "", "", "", "", "", "100", "", status, "law", "规则", type, "", "", "u", "", "")
        // role, status, type, source -> review bar shown, commit button text (null = hidden)
        val cases = listOf(
            listOf("2", "1", "release", "examineRe", true, null),
            listOf("3", "1", "release", "release", false, null),
            listOf("1", "1", "pay", "examine", false, "确认"),
            listOf("3", "1", "pay", "receive", false, null),
            listOf("3", "1", "receive", "receive", false, "完成订单"),
            listOf("2", "1", "receive", "receive", false, "完成订单"),
            listOf("3", "2", "release", "home", false, "确认接单"),
            listOf("1", "2", "release", "release", false, null),
            listOf("3", "3", "release", "release", false, "审核未通过，请编辑"),
        )
        for (c in cases) {
            // The role is set before the screen opens, since the screen reads it while opening;
            // c.toString() names the failing case.
            Constants.role = c[0] as String
            val b = open(c[3] as String, "none", order(c[1] as String, c[2] as String)).binding
            assertEquals(c.toString(), c[4], b.llBottom.visibility == View.VISIBLE)
            assertEquals(c.toString(), c[5], b.tvCommit.shown())
        }

        Constants.role = "3"
        // A rejected order opened from release offers an edit button that starts
        // PushDetailActivity with the bean.
        val rejected = open("release", "none", order("3", "release"))
        rejected.binding.tvCommit.performClick()
        val edit = shadowOf(rejected).nextStartedActivity
        assertEquals(PushDetailActivity::class.java.name, edit.component!!.className)
        assertEquals("规则", (edit.getSerializableExtra("orderBean") as OrderBean).taskTitle)

        val home = open("home", "none", order("2", "release"))
        // With grade "", the taking dialog has no date picker and its commit opens PayActivity.
        Constants.grade = ""
        home.binding.tvCommit.performClick()
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_picker))
        dialogView(R.id.tv_commit).performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // With grade "1", a date picker dialog appears. Committing for the id none brings the
        // server's answer back as a toast and leaves the screen open with its button.
        Constants.grade = "1"
        clickAfterThrottle(home.binding.tvCommit)
        assertTrue(dialogView(R.id.date_picker).visibility == View.VISIBLE)
        dialogView(R.id.tv_commit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "订单不存在" }
        assertFalse(home.isFinishing)
        assertEquals("确认接单", home.binding.tvCommit.shown())
    }
}
