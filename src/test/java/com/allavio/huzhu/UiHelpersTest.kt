/*
 * Exercises the shared UI helpers, most of them on a bare Activity: throttled clicks, string and
 * grade helpers, rounded views, FlowLayout, CustomerDialog, ActivityManager, AppUtils link jumps,
 * NoticesSwitcher, Glide transformations and the loading dialog, plus one withdraw run against the
 * server. activity is built lazily on first use, and JUnit makes a fresh class instance for each
 * test, so each test that touches it gets its own. Drawing and layout are checked by recording
 * what views hand a Canvas and by measuring with exact specs, not by comparing images.
 */
package com.allavio.huzhu

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.allavio.huzhu.base.ext.maxChars
import com.allavio.huzhu.base.ext.parseColors
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.utils.ActivityManager
import com.allavio.huzhu.base.utils.AppUtils
import com.allavio.huzhu.base.utils.CustomerDialog
import com.allavio.huzhu.base.utils.DensityUtil
import com.allavio.huzhu.base.utils.GlideRoundTransform
import com.allavio.huzhu.base.utils.GyroscopeGlideTransFormation
import com.allavio.huzhu.base.view.FlowLayout
import com.allavio.huzhu.base.view.LoadingView
import com.allavio.huzhu.base.view.roundcorners.RoundEditText
import com.allavio.huzhu.base.view.roundcorners.RoundImageView
import com.allavio.huzhu.ui.MainActivity
import com.allavio.huzhu.ui.main.Notice
import com.allavio.huzhu.ui.main.NoticesSwitcher
import com.allavio.huzhu.ui.pay.WithdrawActivity
import com.allavio.huzhu.utils.GradeUtil
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest
import kotlin.math.hypot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class UiHelpersTest : AppTest() {
    private val activity: Activity by lazy { open(Activity::class.java) }

    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    /** Distance from a corner point to the nearest point of the outline. */
    private fun Path.gap(x: Int, y: Int) = approximate(0.1f).toList().chunked(3).minOf { hypot(it[1] - x, it[2] - y) }

    @Test
    fun doubleTapOnWithdrawMakesOneOrder() {
        // The earned balance of 10 lets the withdraw go through.
        earn(loginAs("13800002801"), "10")
        val withdraw = open(WithdrawActivity::class.java)
        waitUntil { withdraw.binding.tvNum.text.isNotEmpty() }
        withdraw.binding.edtAlipayAccount.setText("payee@example.com")
        withdraw.binding.edtAlipayName.setText("张三")
        // Two immediate clicks must produce a single withdraw order and a single success toast.
        withdraw.binding.tvCommit.performClick()
        withdraw.binding.tvCommit.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "提现成功" }
        // The pause gives a second request time to answer, and idle flushes any toast it would
        // raise, before the toasts are counted.
        Thread.sleep(200)
        idle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(listOf("withdraw"), server.payOrders("13800002801").map { it.orderType })
    }

    @Test
    fun droppedClickDoesNotMoveTheWindow() {
        var clicks = 0
        // With a 300 ms window, taps at 0, 100 and 320 ms count as 1, 0 and 1. Had the dropped tap
        // at 100 restarted the window, the tap at 320 would fall 220 ms after it and be dropped
        // too.
        val view = View(activity).apply { setOnThrottleClickListener(300) { clicks++ } }
        view.performClick()
        Thread.sleep(100)
        view.performClick()
        assertEquals(1, clicks)
        Thread.sleep(220)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun stringHelpersAndGrades() {
        // parseColors reads #AARRGGBB and also accepts hex without # and with spaces. It falls
        // back to white, or to the given default, on empty or bad input.
        assertEquals(0x80FFFFFF.toInt(), "#80FFFFFF".parseColors())
        assertEquals(Color.RED, "ff 00 00".parseColors())
        assertEquals(Color.WHITE, "".parseColors())
        assertEquals(Color.BLACK, "".parseColors("#000000"))
        assertEquals(Color.WHITE, "nope".parseColors())
        // maxChars keeps the first n characters and adds an ellipsis only when it cut something.
        assertEquals("abc…", "abcdef".maxChars(3))
        assertEquals("abc", "abc".maxChars(3))
        // "1" and "12" map to names, while "0", "13" and null all give an empty string.
        assertEquals(listOf("平民百姓", "一品相国", "", "", ""), listOf("1", "12", "0", "13", null).map(GradeUtil::getGradeById))
    }

    @Test
    fun roundViewsClipTheirCornersFromAttributes() {
        // The banner layout's RoundImageView uses one dp_10 radius on all four corners.
        val banner = LayoutInflater.from(activity).inflate(R.layout.item_main_banner, null) as RoundImageView
        // rLeftRadius 0 overrides rRadius on both left corners, and rBottomRightRadius sets 20.
        // Clockwise from the top left, the corners therefore expect 0, 10, 20 and 0.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.rRadius, "10px").addAttribute(R.attr.rLeftRadius, "0px")
            .addAttribute(R.attr.rBottomRightRadius, "20px").addAttribute(R.attr.rStrokeWidth, "2px")
            .addAttribute(R.attr.rStrokeColor, "#ff0000").build()
        val custom = RoundImageView(activity, attrs)
        assertTrue(RoundEditText(activity, attrs).run { isFocusableInTouchMode && background != null })
        val clips = mutableListOf<Path>()
        val strokes = mutableListOf<Paint>()
        // The canvas keeps a copy of every clip path and every stroke paint, since a view may
        // reuse those objects after drawing; it skips the actual path drawing.
        val canvas = object : Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)) {
            override fun clipPath(path: Path) = super.clipPath(path).also { clips += Path(path) }
            override fun drawPath(path: Path, paint: Paint) {
                strokes += Paint(paint)
            }
        }
        listOf(banner, custom).forEach {
            it.layout(0, 0, 100, 60)
            it.draw(canvas)
        }
        // a corner of radius r keeps (√2 - 1) r away from the corner point
        val arc = Math.sqrt(2.0).toFloat() - 1
        val corners = listOf(0 to 0, 100 to 0, 100 to 60, 0 to 60)
        // gap relies on approximate(0.1f), which returns floats in triples of fraction, x and y;
        // chunked(3) groups them, and the smallest distance from the corner to those points
        // measures the gap.
        fun assertGaps(radii: List<Float>, clip: Path) = radii.zip(corners).forEach { (radius, corner) ->
            assertEquals("corner $corner", radius * arc, clip.gap(corner.first, corner.second), 0.3f)
        }
        assertGaps(List(4) { activity.resources.getDimension(R.dimen.dp_10) }, clips[0])
        assertGaps(listOf(0f, 10f, 20f, 0f), clips[1])
        // Only the custom view has a stroke, drawn once, 2 px wide and red.
        assertEquals(2f to Color.RED, strokes.single().strokeWidth to strokes.single().color)
    }

    @Test
    fun flowLayoutStopsAtItsLineLimit() {
        // In 200 px, 80 + 10 + 80 = 170 fits two children per line, while a third would need 260.
        // Two lines of height 20 give 40, and the fifth child is left unlaid at 0, 0 with width 0.
        val flow = FlowLayout(activity).apply { horizontalSpace = 10f }
        repeat(5) { flow.addView(View(activity), ViewGroup.LayoutParams(80, 20)) }
        flow.setMaxLineNum(2)
        flow.measure(exactly(200), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 200, flow.measuredHeight)
        assertEquals(40, flow.measuredHeight)
        val places = (0 until 5).map { flow.getChildAt(it).run { listOf(left, top, width) } }
        assertEquals(listOf(listOf(0, 0, 80), listOf(90, 0, 80), listOf(0, 20, 80), listOf(90, 20, 80), listOf(0, 0, 0)), places)
    }

    @Test
    fun customerDialogShowsItsLayoutAndCancelsOnlyWhenAllowed() {
        val dialog = CustomerDialog(activity, R.layout.dialog_order_result)
        var dismissed = 0
        dialog.setOnDismissListener { dismissed++ }
        var commit: View? = null
        dialog.setOnCustomerViewCreated { window, _ -> commit = window.findViewById(R.id.tv_commit) }
        dialog.showDlg()
        assertTrue(commit!!.isShown)
        // Back is ignored until setDlgIfClick(true). The dismiss listener counts the manual
        // dismiss and the back press, and idle lets the second one reach it.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.dismissDlg()
        assertFalse(dialog.isShowing)
        dialog.setDlgIfClick(true)
        dialog.showDlg()
        ShadowDialog.getLatestDialog().onBackPressed()
        assertFalse(dialog.isShowing)
        idle()
        assertEquals(2, dismissed)

        activity.finish()
        // Once the activity is finishing, showDlg creates no dialog and dlg stays null.
        val late = CustomerDialog(activity, R.layout.dialog_order_result).apply { showDlg() }
        assertNull(late.dlg)
    }

    @Test
    fun activityManagerFinishesByClass() {
        // The singleton's topActivity is the last one added. finishActivity matches the exact
        // class only, so MainActivity, a subclass of Activity, stays.
        val manager = ActivityManager.getInstance()
        val first = Robolectric.buildActivity(Activity::class.java).get()
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        val second = Robolectric.buildActivity(Activity::class.java).get()
        listOf(first, main, second).forEach(manager::addActivity)
        assertSame(second, manager.topActivity())
        manager.finishActivity(Activity::class.java)
        assertTrue(first.isFinishing && second.isFinishing)
        assertEquals(listOf(main), manager.allActivity.toList())
        manager.finishAllActivity()
        assertTrue(main.isFinishing)
        assertEquals(0, manager.count)
    }

    @Test
    fun schemaJumpOpensOnlyWhatCanHandleIt() {
        // An http link returns 3 and an intent link with no handler returns 1. The same link
        // returns 0 once a browsable handler for its scheme is registered.
        assertEquals(3, AppUtils.schemaJump(activity, "http://127.0.0.1/page"))
        val link = "intent://open#Intent;scheme=huzhu;end"
        assertEquals(1, AppUtils.schemaJump(activity, link))
        val handler = ComponentName("com.example.viewer", "com.example.viewer.Open")
        shadowOf(activity.packageManager).addActivityIfNotPresent(handler)
        shadowOf(activity.packageManager).addIntentFilterForActivity(handler,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("huzhu") })
        assertEquals(0, AppUtils.schemaJump(activity, link))

        // With a package given, the link starts as ACTION_VIEW aimed at that package, with
        // FLAG_ACTIVITY_NEW_TASK set.
        assertEquals(0, AppUtils.schemaJump(activity, "tel:10086", "com.android.dialer"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "tel:10086", "com.android.dialer"), listOf(dial.action, dial.dataString, dial.`package`))
        assertTrue(dial.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        var jumped = -1
        // linkJump hands schemaJump's result to the callback, which is 0 here because the handler
        // is registered.
        AppUtils.linkJump(activity, link) { jumped = it }
        assertEquals(0, jumped)
    }

    @Test
    fun noticesRotateAndWrap() {
        val switcher = NoticesSwitcher(activity, null)
        // Calling startSwitch before bindData throws.
        assertThrows(RuntimeException::class.java) { switcher.startSwitch(1000) }
        val shown = mutableListOf<String>()
        // Listeners on both children record each text they are given.
        repeat(2) { (switcher.getChildAt(it) as TextView).doAfterTextChanged { text -> shown += text.toString() } }
        switcher.bindData(mutableListOf(Notice("a", "1", ""), Notice("b", "2", ""), Notice("c", "3", ""))).startSwitch(1000)
        idle()
        assertEquals(listOf("a"), shown)
        // At a 1000 ms interval, 3000 ms shows b, then c, then wraps to a.
        idle(3000)
        assertEquals(listOf("a", "b", "c", "a"), shown)
        // Leaving the screen ends the loop.
        activity.setContentView(switcher)
        (switcher.parent as ViewGroup).removeView(switcher)
        // Once the switcher is detached, another 3000 ms adds nothing.
        idle(3000)
        assertEquals(4, shown.size)
    }

    @Test
    fun glideTransformsResizeRealBitmaps() {
        val pool = LruBitmapPool(10_000_000)
        fun Transformation<Bitmap>.resize(w: Int, h: Int) =
            transform(activity, BitmapResource(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), pool), w, h).get()
        // Digests updateDiskCacheKey with SHA-256, so two transforms can be compared by their
        // cache keys.
        fun Transformation<Bitmap>.key() = MessageDigest.getInstance("SHA-256").also { updateDiskCacheKey(it) }.digest().toList()

        // A 600 by 300 target leaves an 800 by 400 source as it is, while a 300 by 600 target
        // doubles it to 1600 by 800.
        val wide = GyroscopeGlideTransFormation(activity, 600, 300).resize(800, 400)
        val tall = GyroscopeGlideTransFormation(activity, 300, 600).resize(800, 400)
        assertEquals(listOf(800 to 400, 1600 to 800), listOf(wide, tall).map { it.width to it.height })
        // The key changes with the target width.
        assertFalse(GyroscopeGlideTransFormation(activity, 600, 300).key() == GyroscopeGlideTransFormation(activity, 500, 300).key())

        val source = Bitmap.createBitmap(120, 80, Bitmap.Config.RGB_565)
        val rounding = GlideRoundTransform(8)
        val square = GlideRoundTransform(0)
        // Radius 8 returns a new ARGB_8888 bitmap of the same size whose corner pixel is
        // transparent.
        val round = rounding.transform(activity, BitmapResource(source, pool), 120, 80).get()
        assertNotSame(source, round)
        assertEquals(listOf(120, 80, Bitmap.Config.ARGB_8888), listOf(round.width, round.height, round.config))
        assertEquals(0, Color.alpha(round.getPixel(0, 0)))
        // Radii 8 and 0 differ both in equals and in cache key.
        assertFalse(rounding == square || rounding.key() == square.key())
    }

    @Test
    fun loadingDialogShowsTheLoadingViewAtItsSize() {
        val main = open(MainActivity::class.java)
        main.showLoadingView()
        idle()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        // The loading dialog's content view is a LoadingView measured to 76 dp square.
        val view = loading.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LoadingView
        val size = DensityUtil.dp2px(76)
        assertEquals(size to size, view.measuredWidth to view.measuredHeight)
        view.startAnim()
        // Dismissing the dialog stops the view's animator, read here by reflection from its
        // private field.
        main.dismissLoadingView()
        assertFalse(loading.isShowing)
        val animator = LoadingView::class.java.getDeclaredField("valueAnimator").apply { isAccessible = true }.get(view) as ValueAnimator
        assertFalse(animator.isRunning)

        // An AT_MOST width of 40 caps the view at 40; with room of 500 and no height limit, it
        // returns to 76 dp square.
        view.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.AT_MOST), exactly(40))
        assertEquals(40, view.measuredWidth)
        view.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals(size to size, view.measuredWidth to view.measuredHeight)
    }
}
