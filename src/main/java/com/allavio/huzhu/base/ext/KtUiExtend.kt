/*
 * Adds View helpers for throttled clicks, a press-and-release scale animation, layout size
 * changes, fade show/hide, and dp/sp/px conversion from the system display metrics. Throttling
 * keeps per-view state in two view tags. setOnThrottleClickListener stores the delay, and each
 * click asks clickEnable, which compares the current time with the stored last-accepted time and
 * updates that time only when the click passes.
 */
package com.allavio.huzhu.base.ext

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * Tag keys under which each view keeps its own throttle state. The two keys must differ so the
 * values don't overwrite each other.
 */
private const val TRIGGER_LAST_TIME: Int = 1123460103
private const val TRIGGER_DELAY: Int = 1123461123

/**
 * @description 防止重复点击
 */
fun View.setOnThrottleClickListener(time: Int = 600, onClick: View.OnClickListener) {
    triggerDelay = time
    setOnClickListener { if (this.clickEnable()) onClick.onClick(it) }
}

/**
 * @return 上次点击的时间
 */
private var View.triggerLastTime: Long
    get() {
        val lastClickTime = getTag(TRIGGER_LAST_TIME)
        // When no tag is stored this gives -1, so the view's first click passes the
        // time-difference check.
        return if (lastClickTime != null && lastClickTime is Long) lastClickTime else -1
    }
    set(value) {
        setTag(TRIGGER_LAST_TIME, value)
    }

private var View.triggerDelay: Int
    get() {
        val tagDelay = getTag(TRIGGER_DELAY)
        // Falls back to 600 ms when no delay was stored on this view.
        return if (tagDelay != null && tagDelay is Int) tagDelay else 600
    }
    set(value) {
        setTag(TRIGGER_DELAY, value)
    }

/*通过时间差判断是否重复执行方法*/
private fun View.clickEnable(): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    // Example with a 600 ms delay: last accepted click at 1000, click at 1500 gives 500 and is
    // rejected with the stored time unchanged; click at 1600 passes and stores 1600. Rejected
    // clicks never extend the window.
    if (currentClickTime - triggerLastTime >= triggerDelay) {
        flag = true
        triggerLastTime = currentClickTime
    }
    return flag
}

/**
 * 点击时View缩放
 */
fun View.setPressedScale(scale: Float = 0.85f, duration: Long = 150) {
    // An empty listener makes the view clickable, so it keeps receiving the touch sequence after
    // DOWN and the UP/CANCEL branch runs.
    if (!this.hasOnClickListeners()) {
        this.setOnClickListener {
            // null 只为了进行监听 从而拦截点击事件
        }
    }
    // Replaces any touch listener already set on the view.
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //为了让画面更流畅,手指抬起的恢复时间比放下时间短
                v.postDelayed(
                    {
                        // Runs 100 ms after the finger lifts, then scales back over the same
                        // duration.
                        v.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
                    }, 100
                )
            }
        }
        // Returning false lets the view's own touch handling continue, so click listeners still
        // fire.
        return@setOnTouchListener false
    }
}


/**
 * 修改大小
 */
fun View.changeSize(height: Int = -1, width: Int = -1, requestLayout: Boolean = true) {
    // -1 means leave that dimension unchanged; layoutParams must already be set.
    if (width == -1 && height == -1) return

    if (width != -1) {
        layoutParams.width = width
    }
    if (height != -1) {
        layoutParams.height = height
    }
    if (requestLayout) {
        requestLayout()
    }
}

/**
 *  渐变 显示 or 隐藏
 * @param duration 时长
 * @param visible 可见性
 */
fun View.graduallyVisibility(duration: Long = 300, visible: Int = -1, onChange: ((open: Boolean, visible: Int) -> Unit)? = null) {
    // With -1 the visibility toggles: VISIBLE becomes GONE, and INVISIBLE or GONE becomes VISIBLE.
    var visible = if (visible != -1) visible
    else if (visibility == View.VISIBLE) View.GONE else View.VISIBLE

    val objectAnimator =
        if (visible == View.VISIBLE) ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 1f)
        else ObjectAnimator.ofFloat(this, "alpha", 1f, 0f, 0f)

    objectAnimator.duration = duration
    objectAnimator.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // Only GONE is applied at the end, so a requested INVISIBLE leaves the view
                // VISIBLE at alpha 0.
                if (visible == View.GONE) {
                    visibility = View.GONE
                }
                onChange?.invoke(false,visible)
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
                // Set at the start even for a fade-out so the fade can be seen.
                visibility = View.VISIBLE
                onChange?.invoke(true,visible)
            }
        }
    )
    objectAnimator.start()
}

/**
 * 单位转换
 */
@get:SuppressLint("Range")
val Int.dp2px: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

/**
 * 单位转换
 */
@get:SuppressLint("Range")
val Float.dp2px: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()

/**
 * 单位转换
 */
@get:SuppressLint("Range")
val Int.px2dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()


/**
 * 单位转换
 * @param sp值
 */
@get:SuppressLint("Range")
val Int.sp2px: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
