/*
 * Rejects an order: copies the order's fields into a map with status "3" and the reason as result,
 * then posts it as JSON through examineEdit. On success it toasts and hides the bottom bar;
 * otherwise it toasts the error message.
 */
package com.allavio.huzhu.ui.taskdetail

import android.widget.Toast
import com.google.gson.Gson
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.base.ext.gone
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.ui.main.bean.OrderBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 拒绝审核
 */
suspend fun TaskDetailActivity.sendRejectOrder(item: OrderBean, reason: String) {
    val map = HashMap<String, Any?>()
    map["finishTime"] = ""
    map["id"] = item.id
    map["kickback"] = item.kickback
    map["profitAmount"] = item.profitAmount
    map["ratio"] = item.ratio
    map["result"] = reason
    map["settleAmount"] = item.settleAmount
    // Status "3" marks rejection; sendReviewOrder sends "2" to the same examineEdit call.
    map["status"] = "3"
    map["type"] = item.type
    map["unit"] = item.unit
    map["userId"] = item.userId
    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    val gson = Gson()
    val json = gson.toJson(map)
    val body = json.toRequestBody(mediaType)
    val itemBaseWrapper = HttpRequest.request(AppApiService::class) {
        it.examineEdit(body)
    }
    if (itemBaseWrapper.isSuccess) {
        Toast.makeText(this, "审核不通过", Toast.LENGTH_SHORT).show()
        binding.llBottom.gone()
    } else {
        Toast.makeText(this, itemBaseWrapper.exception?.msg, Toast.LENGTH_SHORT).show()
    }
}
