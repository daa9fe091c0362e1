/*
 * Covers the mine tab inside the main screen: the profile, counts and fee state it loads, the
 * dialog for areas of expertise, links to other screens, nickname edits, avatar upload, logout,
 * account deletion and what a paid reviewer sees. openMine builds MainActivity through a
 * controller and clicks the mine tab, so a test can read the fragment's binding and also resume
 * the activity to force a reload. Where it matters, an assertion on the screen is paired with a
 * read of the test server's user record, so a change is checked to have reached the backend.
 */
package com.allavio.huzhu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.WebViewActivity
import com.allavio.huzhu.ui.invite.InvitePeopleListActivity
import com.allavio.huzhu.ui.invite.InviteShenHeActivity
import com.allavio.huzhu.ui.login.LoginActivity
import com.allavio.huzhu.ui.main.MainFragment
import com.allavio.huzhu.ui.mine.BackListActivity
import com.allavio.huzhu.ui.mine.MineFragment
import com.allavio.huzhu.ui.mine.OrdersListActivity
import com.allavio.huzhu.ui.mine.PushRecordListActivity
import com.allavio.huzhu.ui.mine.ReviewListActivity
import com.allavio.huzhu.ui.mine.UserInfoEditActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mmkv.MMKV
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MineTest : AppTest() {
    private fun openMine(): Pair<ActivityController<MainActivity>, MineFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.llMine.performClick()
        // Idling after the click lets the fragment transaction run, so the MineFragment exists
        // when it is looked up.
        idle()
        return controller to controller.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
    }

    /**
     * Each call takes the next queued intent, so successive calls see the screens in the order
     * they were started.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun minePageShowsTheUserAndActsOnIt() {
        val token = loginAs("13900002101", grade = "1")
        // One published order is what the publish count of "1" below must show.
        publishOrder(token, "t", "law", "5")
        val (controller, mine) = openMine()
        val main = controller.get()
        val b = mine.binding
        waitUntil { b.tvName.text == "用户2101" && b.tvPushNum.text == "1" && b.tvMoneyNum.text == "99元" }
        assertEquals("会员费未缴纳", b.tv.text)
        assertEquals(View.VISIBLE, b.tvPay.visibility)
        assertEquals("平民百姓", b.tvVipLevel.text)
        // The review entry stays hidden for this user; the last test shows it for a user logged in
        // with role "1".
        assertEquals(View.GONE, b.clShenhe.visibility)

        b.tvGoodEdit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rv = dialog.findViewById<RecyclerView>(R.id.rv)
        // The dialog's list fills from the server, so the test waits for all eight areas.
        waitUntil { rv.adapter!!.itemCount == 8 }
        // Rows 0 and 2 are picked; they are shown as 法律 and 教育 and stored as the comma-joined
        // codes law and education.
        row(rv, 0).performClick()
        row(rv, 2).performClick()
        dialog.findViewById<View>(R.id.tv_commit).performClick()
        waitUntil { b.tvGood.text == "擅长领域：法律,教育" }
        assertEquals("law,education", server.user("13900002101").goodAt)

        // Each of these views must start its own screen; next consumes the intent each time, so a
        // click that started nothing would fail here.
        for ((view, screen) in listOf(b.clPush to PushRecordListActivity::class.java, b.clOrder to OrdersListActivity::class.java,
                b.clInvite to InvitePeopleListActivity::class.java, b.tvName to UserInfoEditActivity::class.java)) {
            view.performClick()
            assertEquals(screen.name, next(main).component!!.className)
        }
        b.tvCaozuo.performClick()
        val manual = next(main)
        assertEquals(WebViewActivity::class.java.name, manual.component!!.className)
        assertEquals("操作手册", manual.getStringExtra("WEB_TITLE"))
        b.tvKefuPhone.performClick()
        val dial = next(main)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Customer service is dialled with ACTION_DIAL, which only fills in the dialler and does
        // not place the call.
        assertEquals("tel:400-000-0000", dial.dataString)
    }

    @Test
    fun nicknameEditReachesServerAndMineReloads() {
        loginAs("13900002201")
        val (controller, mine) = openMine()
        waitUntil { mine.binding.tvName.text == "用户2201" }
        mine.binding.tvName.performClick()
        val edit = open(UserInfoEditActivity::class.java, next(controller.get()))
        assertEquals("用户2201", edit.binding.edtName.text.toString())
        // An empty nickname is refused on the device: a toast is shown and the screen stays open.
        edit.binding.edtName.setText("")
        edit.binding.tvCommit.performClick()
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        edit.binding.edtName.setText("小明")
        // This is the second click on the same button, so it goes through clickAfterThrottle.
        clickAfterThrottle(edit.binding.tvCommit)
        waitUntil { edit.isFinishing }
        assertEquals("小明", server.user("13900002201").nickName)
        // Pausing and resuming the main screen makes the mine tab reload the profile with the new
        // name.
        controller.pause().resume()
        waitUntil { mine.binding.tvName.text == "小明" }
    }

    @Test
    fun pickedAvatarIsUploadedAndSaved() {
        loginAs("13900002102")
        val (_, mine) = openMine()
        val png = File(mine.requireContext().cacheDir, "head.png")
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).apply { setRGB(3, 3, 0x498DFF) }, "png", png)
        var compressed: String? = null
        // The fragment's compress engine is run directly; its callback hands back the path of the
        // compressed file.
        MineFragment.ImageFileCompressEngine().onStartCompress(mine.requireContext(), arrayListOf(Uri.fromFile(png))) { _, path -> compressed = path }
        waitUntil { compressed != null }
        // The media item pairs the picked file with its compressed path, as the picker would
        // deliver it.
        val media = LocalMedia.generateLocalMedia(mine.requireContext(), png.path).apply { compressPath = compressed }

        // onActivityResult is called directly with the picker's result intent, so no picker UI is
        // involved.
        mine.onActivityResult(mine.REQUEST_CODE_LOCAL, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        waitUntil { server.user("13900002102").headPicture.isNotEmpty() }
        val url = server.user("13900002102").headPicture
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            // The file the server serves back must match the source image byte for byte.
            assertArrayEquals(png.readBytes(), it.body!!.bytes())
        }

        // A picture whose compression failed has no compressed path: the picked file is uploaded.
        val second = File(mine.requireContext().cacheDir, "head2.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", second)
        val failed = LocalMedia.generateLocalMedia(mine.requireContext(), second.path)
        mine.onActivityResult(mine.REQUEST_CODE_LOCAL, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(failed)))
        // The wait ends when the avatar URL changes from the first upload's URL.
        waitUntil { server.user("13900002102").headPicture != url }
        OkHttpClient().newCall(Request.Builder().url(server.user("13900002102").headPicture).build()).execute().use {
            assertArrayEquals(second.readBytes(), it.body!!.bytes())
        }
    }

    @Test
    fun logoutAndUnsubscribeEndTheSession() {
        val token = loginAs("13900002103")
        val (controller, mine) = openMine()
        val main = controller.get()
        waitUntil { mine.binding.tvName.text == "用户2103" }
        // Quit logs out, so the login flag clears and the login screen starts.
        mine.binding.tvQuit.performClick()
        waitUntil { !Constants.isLogin }
        assertEquals(LoginActivity::class.java.name, next(main).component!!.className)
        // The token is stored as an empty string, not removed: the decode default here is null,
        // yet "" is expected.
        assertEquals("", MMKV.defaultMMKV().decodeString("token", null))
        // The server also rejects the old token with 5002, so logout ended the session on both
        // sides.
        assertEquals(5002, post("helpother/userInfo/loginUser", "{}", token).getInt("code"))

        // A second user logs in while the same mine tab stays open, to test account deletion.
        loginAs("13900002104")
        mine.binding.tvClear.performClick()
        waitUntil { !Constants.isLogin }
        assertEquals(LoginActivity::class.java.name, next(main).component!!.className)
        // After deletion the server has no user under that phone.
        assertNull(server.user("13900002104"))
    }

    @Test
    fun paidFeeAndReviewerRoleShowOnMine() {
        val token = loginAs("13900002105", role = "1", grade = "1")
        // A fee order is created and its prepay id marked paid on the server, as a payment
        // callback would, so mine shows the fee as paid.
        val payOrder = post("helpother/order/createOrder", """{"orderType":"bail","payType":"1","price":"99"}""", token)
        server.markPaid(payOrder.getJSONObject("data").getString("prepayId"))
        val (controller, mine) = openMine()
        val main = controller.get()
        val b = mine.binding
        waitUntil { b.tv.text == "会员费已缴纳" && b.clShenhe.visibility == View.VISIBLE }
        assertEquals("99元", b.tvMoneyNum.text)
        assertEquals(View.GONE, b.tvPay.visibility)
        // With role "1" each of these entries is visible and opens its review screen.
        for ((view, screen) in listOf(b.clShenhe to ReviewListActivity::class.java, b.clBack to BackListActivity::class.java,
                b.clYaoqingshenhe to InviteShenHeActivity::class.java)) {
            assertEquals(View.VISIBLE, view.visibility)
            view.performClick()
            assertEquals(screen.name, next(main).component!!.className)
        }
    }

    @Test
    fun loggedOutStartStaysOnHomeUntilLogin() {
        val main = open(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // More than one tag means the home page has loaded its areas from the server.
        waitUntil { home.binding.rvTag.adapter!!.itemCount > 1 }
        // a request the mine page would send logged out is answered within this time
        Thread.sleep(300)
        idle()
        // A logged-out start must neither open login nor show a toast.
        assertNull(shadowOf(main).nextStartedActivity)
        assertNull(ShadowToast.getTextOfLatestToast())

        loginAs("13900002106")
        // loginAs only stores a session, so the event that the login screen would post is sent by
        // hand to make the main screen load mine.
        LiveEventBus.get<String>("login_event").post("login")
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        waitUntil { mine.binding.tvName.text == "用户2106" }
    }
}
