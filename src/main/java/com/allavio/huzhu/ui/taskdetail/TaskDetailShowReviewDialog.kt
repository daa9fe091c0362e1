/*
 * Fetches the "RATIO" list and, only when the request succeeds, shows it in showRatioDialog for
 * the given TextView; failures show nothing.
 */
package com.allavio.huzhu.ui.taskdetail

import android.widget.TextView
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.base.net.request.HttpRequest

/**
 * 加载比例列表并弹出选择框
 */
suspend fun TaskDetailActivity.loadRatioDialog(textView: TextView) {
    val baseWrapper = HttpRequest.request(AppApiService::class) {
        it.listByCode("RATIO")
    }
    if (baseWrapper.isSuccess) {
        showRatioDialog(textView, baseWrapper.data)
    }
}
