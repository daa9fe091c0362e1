/*
 * Cycles the titles of a list of notices through a TextSwitcher. bindData supplies the list,
 * startSwitch cancels any pending tick and posts a new one, and each handler tick shows the next
 * title, records it as the current notice and schedules the next tick. Detaching from the window
 * drops pending ticks.
 */
package com.allavio.huzhu.ui.main

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.allavio.huzhu.R

class NoticesSwitcher(private val mContext: Context, attrs: AttributeSet?) : TextSwitcher(mContext, attrs),
    ViewSwitcher.ViewFactory {
    private val DEFAULT_TIME_SWITCH_INTERVAL : Long = 1000
    private var mTimeInterval : Long = DEFAULT_TIME_SWITCH_INTERVAL
    private var mData: MutableList<Notice> = arrayListOf()
    private var mCurrentIndex : Int = 0
    private var curNotice : Notice?= null
    init {
        // Registering itself as factory makes the switcher call makeView to build its child text
        // views.
        this.setFactory(this)
    }

    private val mSwitchHandler = object : Handler() {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            // The modulo wraps the ever-growing counter: with 3 notices, a counter of 4 shows item
            // 1.
            val i = mCurrentIndex % mData.size
            curNotice = mData[i]
            setText(mData[i].title)
            mCurrentIndex++
            if (mData.size > 1) {
                // With a single notice, its title is shown once and no further tick is scheduled.
                sendEmptyMessageDelayed(0, mTimeInterval)
            }
        }
    }

    fun setInAnimation(animationResId: Int) : NoticesSwitcher {
        setInAnimation(AnimationUtils.loadAnimation(mContext, animationResId))
        return this
    }

    fun setOutAnimation(animationResId: Int) : NoticesSwitcher {
        setOutAnimation(AnimationUtils.loadAnimation(mContext, animationResId))
        return this
    }

    fun bindData(data: MutableList<Notice>?) : NoticesSwitcher {
        // A null list becomes empty, so a later startSwitch throws.
        mData = data ?: arrayListOf()
        return this
    }

    fun startSwitch(timeInterval : Long) {
        mTimeInterval = timeInterval
        // Clearing pending ticks first keeps repeated calls from running two loops at once.
        mSwitchHandler.removeMessages(0)
        // Data must be bound, with at least one notice, before starting.
        if (mData.isEmpty()) {
            throw RuntimeException("data is empty")
        }
        mSwitchHandler.sendEmptyMessage(0)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The switch loop ends with the view, so it no longer holds it and its context.
        mSwitchHandler.removeMessages(0)
    }

    override fun makeView(): View {
        val textView =  LayoutInflater.from(mContext).inflate(R.layout.item_notice_switcher, null) as TextView
        textView.setOnClickListener {

           curNotice?.let {
           }
        }
        return textView
    }
}
