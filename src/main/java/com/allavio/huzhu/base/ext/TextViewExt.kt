/*
 * Changes TextView paint to draw pseudo-bold text or underlined text.
 */
package com.allavio.huzhu.base.ext

import android.graphics.Paint
import android.widget.TextView

/**
 * description:粗体 strokePaint 从前到后字体的宽度 默认：0.9
 */
fun TextView.setMidBold(strokeWidth: Float = 0.9f) {
    this.paint.style = Paint.Style.FILL_AND_STROKE
    this.paint.strokeWidth = strokeWidth
}

/**
 * description:设置下划线
 */
fun TextView.setUnderLine() {
    // Assigning flags replaces all the other paint flags, so anti-alias is set again afterwards.
    this.paint.flags = Paint.UNDERLINE_TEXT_FLAG
    this.paint.isAntiAlias = true
}
