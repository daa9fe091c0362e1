/*
 * Checks the main screen's three tabs and its session handling. Logged out, the publish and mine
 * tabs start the login screen and home stays shown. Logged in, opening the screen sends the push
 * token to the server, loads area types into Constants and shows an unread badge. The last test
 * swaps the stored token for one the server rejects and checks that exactly one login screen
 * opens. shownTab runs pending work before reading the fragments, because fragment transactions
 * are committed asynchronously.
 */
package com.allavio.huzhu

import android.view.View
import androidx.fragment.app.Fragment
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.login.LoginActivity
import com.allavio.huzhu.ui.main.MainFragment
import com.allavio.huzhu.ui.mine.MineFragment
import com.allavio.huzhu.ui.push.PushFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {
    /** The tab shown: the one fragment of home, publish and mine that is not hidden. */
    private fun MainActivity.shownTab(): Class<out Fragment> {
        idle()
        val tabs = listOf<Class<out Fragment>>(MainFragment::class.java, PushFragment::class.java, MineFragment::class.java)
        // single throws unless exactly one of the three tab fragments is visible, so this also
        // checks that the tabs hide each other.
        return tabs.single { tab -> supportFragmentManager.fragments.any { tab.isInstance(it) && !it.isHidden } }
    }

    @Test
    fun loggedOutPublishAndMineOpenLogin() {
        val main = open(MainActivity::class.java)
        for (tab in listOf(main.binding.llPush, main.binding.llMine)) {
            tab.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // Neither click switched tabs, so home is still the tab shown.
        assertEquals(MainFragment::class.java, main.shownTab())
    }

    @Test
    fun loggedInBindsPushTokenLoadsAreasShowsUnreadAndSwitchesTabs() {
        // The area list is cleared first, so the wait below can tell when the screen has loaded
        // the areas itself.
        Constants.areaType = listOf()
        val reviewer = loginAs("13901000011", role = "1")
        val token = loginAs("13901000012")
        // A rejected order leaves one unread message for its publisher, and the badge is expected
        // to show that 1.
        val id = publishOrder(token, "t", "law", "5")
        rejectOrder(reviewer, id, "r")
        val main = open(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val badge = home.binding.tvMessageNum
        waitUntil { badge.visibility == View.VISIBLE && Constants.areaType.isNotEmpty() && server.user("13901000012").tpnsToken.isNotEmpty() }
        assertEquals("1", badge.text.toString())
        // The order was published under "law", and the first area type the screen loads is named
        // 法律.
        assertEquals("法律", Constants.areaType[0].name)
        assertEquals(XGPushConfig.getToken(main), server.user("13901000012").tpnsToken)
        main.binding.llPush.performClick()
        assertEquals(PushFragment::class.java, main.shownTab())
        main.binding.llMain.performClick()
        assertEquals(MainFragment::class.java, main.shownTab())
    }

    @Test
    fun refreshMineShowsMineAndExpiredSessionOpensLogin() {
        loginAs("13901000013")
        // A controller is used instead of open so the test can pause and resume the activity
        // later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The "refresh_mine" event alone switches the screen to the mine tab, with no click.
        LiveEventBus.get<String>("refresh_mine").post("mine")
        assertEquals(MineFragment::class.java, main.shownTab())
        // the server no longer knows the token: the next request answers 5002
        MMKV.defaultMMKV().encode("token", "expired")
        // Resuming makes the screen send its requests again, now with the replaced token.
        controller.pause().resume()
        waitUntil { !Constants.isLogin }
        // every request of the session answers 5002; one login screen opens
        Thread.sleep(500)
        idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Only one login screen was started, however many requests failed.
        assertNull(shadowOf(main).nextStartedActivity)
        // With the session gone, the mine tab leads to login again.
        main.binding.llMine.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
