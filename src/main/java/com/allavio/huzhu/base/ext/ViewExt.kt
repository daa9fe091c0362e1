/*
 * Extensions that switch any view between GONE and VISIBLE.
 */
package com.allavio.huzhu.base.ext

import android.view.View

/**
 * 隐藏
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * 显示
 */
fun View.visible() {
    visibility = View.VISIBLE
}
