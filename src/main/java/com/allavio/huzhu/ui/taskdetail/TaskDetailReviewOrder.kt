/*
 * Approves an order: works out profitAmount from the reward and ratio name, then posts status "2"
 * with fixed type and unit as JSON to examineEdit. On success it toasts and hides the bottom bar;
 * otherwise it toasts the error.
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
 * 审核通过
 */
suspend fun TaskDetailActivity.sendReviewOrder(
    ratioName: String,
    rewardAmount: String,
    item: OrderBean,
    ratio: String,
) {
    val split = ratioName.split(":")
    var profitAmount = ""
    val reward = rewardAmount.toDoubleOrNull()
    if (reward != null) {
        // For example, ratio name "a:0.3" with reward "100" gives formatDouble(30.0); a
        // non-numeric reward leaves profitAmount empty.
        profitAmount = formatDouble(reward * split[1].toDouble())
    }
    val map = HashMap<String, Any?>()

    map["id"] = item.id
    map["profitAmount"] = profitAmount
    map["ratio"] = ratio
    map["settleAmount"] = rewardAmount
    map["status"] = "2"
    map["type"] = "release"
    map["unit"] = "布币"
    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    val gson = Gson()
    val json = gson.toJson(map)
    val body = json.toRequestBody(mediaType)
    val itemBaseWrapper = HttpRequest.request(AppApiService::class) {
        it.examineEdit(body)
    }
    if (itemBaseWrapper.isSuccess) {
        Toast.makeText(this, "审核通过", Toast.LENGTH_SHORT).show()
        binding.llBottom.gone()
    } else {
        Toast.makeText(this, itemBaseWrapper.exception?.msg, Toast.LENGTH_SHORT).show()
    }
}
