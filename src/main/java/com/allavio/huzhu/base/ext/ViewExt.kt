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
fun View.visiable() {
    visibility = View.VISIBLE
}
