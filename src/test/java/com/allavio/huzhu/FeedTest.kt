/*
 * Walks the home feed in MainActivity's MainFragment and the MainMoreActivity list against the
 * in-process backend. Orders are published and passed through AppTest's helpers, appear as rows
 * and are filtered by area tags. Taps start the picture, detail, more, message and pay screens.
 * Lists load asynchronously, so each step waits on adapter data with waitUntil before checking it.
 * Started activities are read from the shadow queue rather than run.
 */
package com.allavio.huzhu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.main.BigPictureActivity
import com.allavio.huzhu.ui.main.MainFragment
import com.allavio.huzhu.ui.main.MainMoreActivity
import com.allavio.huzhu.ui.main.RankListAdapter
import com.allavio.huzhu.ui.main.RankListTagAdapter
import com.allavio.huzhu.ui.message.MessageActivity
import com.allavio.huzhu.ui.pay.PayActivity
import com.allavio.huzhu.ui.taskdetail.TaskDetailActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FeedTest : AppTest() {
    /** Publishes an order as the user of [pub] and passes it as the reviewer of [rev]. */
    private fun openOrder(pub: String, rev: String, title: String, area: String): String {
        // An empty picUrl and a description are sent, so the row has no picture and still shows
        // its text fields.
        val id = publishOrder(pub, title, area, "100", description = "说明", picUrl = "")
        // Status "2" passes the review with ratio "2", settle 100 and profit 80 in 布币.
        passOrder(rev, id, "2", settleAmount = "100", profitAmount = "80", unit = "布币")
        return id
    }

    /** The row view of [position] once the list has scrolled to it and laid out. */
    private fun RecyclerView.scrolledRow(position: Int): View {
        // The first idle lets the list lay out. The second binds the row after scrolling. !! fails
        // if the row is still not bound.
        idle(100)
        scrollToPosition(position)
        idle(100)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RankListAdapter.ids() = data.map { it.id }

    @Test
    fun homeFeedOpensPictureTagsDetailMoreAndMessages() {
        // Both logins stay valid on the server. The app's session ends up as the last one.
        val pub = loginAs("13712070001")
        val rev = loginAs("13712070002", role = "2")
        val law = openOrder(pub, rev, "首页法律", "law")
        val tech = openOrder(pub, rev, "首页科技", "tech")
        val main = open(MainActivity::class.java)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val b = fragment.binding
        val tags = b.rvTag.adapter as RankListTagAdapter
        // The banner has an adapter, nine tags are loaded, and both new orders are in the feed.
        waitUntil { b.banner.adapter != null && tags.data.size == 9 && fragment.rankListAdapter.ids().containsAll(listOf(law, tech)) }

        // ViewPager2's first child is its inner RecyclerView, so the row at currentItem is the
        // banner page on screen.
        val banner = (b.banner.viewPager2.getChildAt(0) as RecyclerView).scrolledRow(b.banner.currentItem)
        banner.performClick()
        val picture = shadowOf(main).nextStartedActivity
        assertEquals(BigPictureActivity::class.java.name, picture.component!!.className)
        // The picture screen gets the first banner attachment's URL as "url".
        assertEquals(fragment.bannerAdapter.getData(0).attachmentUrl, picture.getStringExtra("url"))

        b.rvTag.scrolledRow(1).performClick()
        // Tag 1 narrows the feed to law orders, so the tech order must disappear.
        waitUntil { fragment.rankListAdapter.ids().contains(law) && !fragment.rankListAdapter.ids().contains(tech) }
        assertTrue(fragment.rankListAdapter.data.all { it.taskArea == "law" })
        // The select flag moves to the tapped tag and leaves tag 0.
        assertTrue(tags.data[1].select && !tags.data[0].select)

        val later = openOrder(pub, rev, "刷新后出现", "law")
        b.smartRefreshLayout.autoRefresh()
        // An order passed after loading only shows up after a refresh, and it heads the list.
        // idle(100) lets the refresh animation run.
        waitUntil { idle(100); fragment.rankListAdapter.ids().firstOrNull() == later }

        b.rvContainer.scrolledRow(fragment.rankListAdapter.ids().indexOf(law)).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(TaskDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(law, detail.getStringExtra("orderId"))
        // Rows opened from the home feed carry source "home".
        assertEquals("home", detail.getStringExtra("source"))
        b.tvMore.performClick()
        assertEquals(MainMoreActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        b.ivMessage.performClick()
        assertEquals(MessageActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun bigPictureShowsTheUrlAndGoesBack() {
        // The URL is the first home attachment served by the backend.
        val url = post("oss/attachmentList?type=home", "{}").getJSONArray("data").getJSONObject(0).getString("attachmentUrl")
        val intent = Intent(RuntimeEnvironment.getApplication(), BigPictureActivity::class.java).putExtra("url", url)
        val activity = open(BigPictureActivity::class.java, intent)
        // The image is loaded asynchronously, so the test waits until a drawable is set.
        waitUntil { activity.binding.iv.drawable != null }
        activity.binding.tvBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun moreOrdersFilterByArea() {
        val pub = loginAs("13712070003")
        val rev = loginAs("13712070004", role = "2")
        val medical = openOrder(pub, rev, "更多医疗", "medical")
        val life = openOrder(pub, rev, "更多生活", "life")
        val more = open(MainMoreActivity::class.java)
        val tags = more.binding.rvTag.adapter as RankListTagAdapter
        val rows = more.binding.rvContainer.adapter as RankListAdapter
        waitUntil { tags.data.size == 9 && rows.ids().containsAll(listOf(medical, life)) }

        // The tag is found by its area code rather than its position.
        more.binding.rvTag.scrolledRow(tags.data.indexOfFirst { it.code == "medical" }).performClick()
        waitUntil { rows.ids().contains(medical) && !rows.ids().contains(life) }
        assertTrue(rows.data.all { it.taskArea == "medical" })
        // Tag 0 drops the filter, so both orders return.
        more.binding.rvTag.scrolledRow(0).performClick()
        waitUntil { rows.ids().containsAll(listOf(medical, life)) }

        more.binding.rvContainer.scrolledRow(rows.ids().indexOf(life)).performClick()
        val detail = shadowOf(more).nextStartedActivity
        assertEquals(TaskDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(life, detail.getStringExtra("orderId"))
    }

    @Test
    fun takeOrderNeedsGradeThenPicksDateAndRemovesRow() {
        val pub = loginAs("13712070005")
        val rev = loginAs("13712070006", role = "2")
        val id = openOrder(pub, rev, "接单任务", "education")
        // The session is now the grade "0" user, who did not publish the order.
        loginAs("13712070007", grade = "0")
        val more = open(MainMoreActivity::class.java)
        val rows = more.binding.rvContainer.adapter as RankListAdapter
        waitUntil { rows.ids().contains(id) }
        val take = more.binding.rvContainer.scrolledRow(rows.ids().indexOf(id)).findViewById<TextView>(R.id.tv_take_order)
        assertEquals(View.VISIBLE, take.visibility)

        // grade "0": the membership dialog leads to the pay screen, the order stays open
        take.performClick()
        // Committing the membership dialog opens PayActivity. The order keeps status "2" because
        // nothing was taken.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_commit).performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(more).nextStartedActivity.component!!.className)
        assertEquals("2", server.order(id).status)

        // Grade is raised on the server and in the session, since the take button reads
        // Constants.grade.
        server.setGrade("13712070007", "1")
        Constants.grade = "1"
        // The earlier tap on the same button was under 600 ms ago, so an immediate tap would be
        // dropped.
        clickAfterThrottle(take)
        val dateDialog = ShadowDialog.getLatestDialog()
        assertTrue(dateDialog.findViewById<View>(R.id.date_picker) != null)
        // Committing without touching the picker keeps today's date.
        dateDialog.findViewById<View>(R.id.tv_commit).performClick()
        waitUntil { !rows.ids().contains(id) }
        val success = ShadowDialog.getLatestDialog()
        assertTrue(success.isShowing)
        // A new success dialog replaces the date picker.
        assertFalse(success === dateDialog)
        val c = Calendar.getInstance()
        val order = server.order(id)
        assertEquals("receive", order.type)
        assertEquals(server.user("13712070007").id, order.takerId)
        // The finish time is stored as year年month月day日. Calendar months start at 0, so January is
        // sent as 1.
        assertEquals("${c[Calendar.YEAR]}年${c[Calendar.MONTH] + 1}月${c[Calendar.DAY_OF_MONTH]}日", order.finishTime)
    }
}
