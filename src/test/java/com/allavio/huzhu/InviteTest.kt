/*
 * Drives the invite screens against the test server: an inviter's list of invited people and the
 * reward exchange, then a reviewer approving and rejecting reward claims. The helpers build server
 * state through tokenOf and post before any screen opens, so each activity loads data that already
 * exists. The UI assertions are then checked against the server, read back with the same token.
 * Claim rows are found by user name rather than by position.
 */
package com.allavio.huzhu

import android.view.View
import com.allavio.huzhu.ui.invite.InviteDxDetailActivity
import com.allavio.huzhu.ui.invite.InviteListAdapter
import com.allavio.huzhu.ui.invite.InvitePeopleListActivity
import com.allavio.huzhu.ui.invite.InviteRecordAdapter
import com.allavio.huzhu.ui.invite.InviteShenHeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class InviteTest : AppTest() {
    /** A user with one invited person who claims the smallest reward; answers the user's token. */
    private fun claimant(phone: String): String {
        val token = tokenOf(phone)
        // The invitee keeps the claimant's last eight digits behind a 138 prefix (13900002501
        // gives 13800002501), so it is a distinct user. It is registered as invited by the
        // claimant, which gives the claim in the next request one invitation to spend.
        tokenOf("138" + phone.drop(3), invitedBy = phone)
        post("stimulateRecord/createStimulateRecord", """{"code":"1","phone":"$phone"}""", token)
        return token
    }

    private fun claims(token: String, status: String): List<JSONObject> {
        // The status value filters the reviewer's claim list; the second test finds the approved
        // claim under "1" and the rejected one under "2".
        val list = post("stimulateRecord/getDrugListByName", """{"status":"$status"}""", token).getJSONObject("data").getJSONArray("list")
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    @Test
    fun invitedPeopleAndRewardExchange() {
        val inviter = loginAs("13900002401")
        // These three invitees registered against the inviter are the count of 3 the list screen
        // must show.
        for (phone in listOf("13900002411", "13900002412", "13900002413")) tokenOf(phone, invitedBy = "13900002401")
        val list = open(InvitePeopleListActivity::class.java)
        waitUntil { list.binding.tvNum.text == "3" }
        assertEquals("3人", list.binding.tvAllNum.text)
        assertEquals("0", list.binding.tvNumDuihuan.text)
        // Each default nickname ends with the last four digits of the user's phone, so the
        // expected names follow the order in which the users were registered.
        assertEquals(listOf("用户2411", "用户2412", "用户2413"), (list.binding.rv.adapter as InviteListAdapter).data.map { it.nickName })

        list.binding.tvDuihuan.performClick()
        // The exchange screen is built from the intent the list screen started, so it gets
        // whatever extras the list passed.
        val exchange = open(InviteDxDetailActivity::class.java, shadowOf(list).nextStartedActivity)
        // The count is asserted without waiting, while the rule text below must first load.
        assertEquals("3", exchange.binding.tvNum.text)
        waitUntil { exchange.binding.tvExplain.text == "每邀请1人可兑换5元奖励" }
        // Row 1 selects the rule that needs three invites for 20, which the three invitees exactly
        // meet.
        row(exchange.binding.rv, 1).performClick()
        assertEquals("每邀请3人可兑换20元奖励", exchange.binding.tvExplain.text)
        exchange.binding.tvDuihuan.performClick()
        // The exchange spends all three invites, so the count still available falls from 3 to 0.
        waitUntil { exchange.binding.tvNum.text == "0" }
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        assertEquals("已兑换人数    3", exchange.binding.tvDxNum.text)
        // The server must agree that all three invitations are now used.
        val answer = post("helpother/userInfo/getInvitationUsers", "{}", inviter).getJSONObject("data")
        assertEquals(3, answer.getInt("usedInvitation"))
    }

    @Test
    fun reviewerApprovesAndRejectsClaims() {
        claimant("13900002501")
        claimant("13900002502")
        val reviewer = loginAs("13900002590", role = "2")
        val screen = open(InviteShenHeActivity::class.java)
        val adapter = screen.binding.rv.adapter as InviteRecordAdapter
        // The list is checked to contain both claimants rather than to equal them, so other claims
        // in the list do not break the wait.
        waitUntil { adapter.data.map { it.userName }.containsAll(listOf("用户2501", "用户2502")) }

        // The row is looked up by user name because the order of the server's rows is not
        // asserted.
        val approved = row(screen.binding.rv, adapter.data.indexOfFirst { it.userName == "用户2501" })
        approved.findViewById<View>(R.id.tv_tg).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已通过" }
        // After approval the row shows the approved label and hides its reject button.
        assertEquals(View.VISIBLE, approved.findViewById<View>(R.id.tv_yitongguo).visibility)
        assertEquals(View.GONE, approved.findViewById<View>(R.id.tv_jujue).visibility)

        val rejected = row(screen.binding.rv, adapter.data.indexOfFirst { it.userName == "用户2502" })
        rejected.findViewById<View>(R.id.tv_jujue).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已拒绝" }
        assertEquals(View.VISIBLE, rejected.findViewById<View>(R.id.tv_weitongguo).visibility)

        // Both decisions must have reached the server under their own status.
        assertTrue(claims(reviewer, "1").any { it.getString("userName") == "用户2501" })
        assertTrue(claims(reviewer, "2").any { it.getString("userName") == "用户2502" })
        // Tab 1 lists a state that neither decided claim is in any more, so both rows must leave
        // the adapter.
        screen.binding.tab.getTabAt(1)!!.select()
        waitUntil { adapter.data.none { it.userName == "用户2501" || it.userName == "用户2502" } }
    }
}
