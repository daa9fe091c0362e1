/*
 * Sends an accept request for an order. The order's fields and the caller's finish time go into a
 * map. Gson turns the map into a JSON body, and AcceptOrderData sends it through
 * HttpRequest.request. On success, the commit button is hidden and the activity shows its success
 * dialog. On failure, the error message is shown as a toast.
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

class AcceptOrderCoroutine(
    private val time: String,
    private val item: OrderBean,
    private val activity: TaskDetailActivity
) {
    suspend fun invoke() {
        val params = HashMap<String, Any?>().apply {
            // The time passed to the constructor is sent instead of any finish time stored on the
            // order.
            put("finishTime", time)
            put("id", item.id)
            put("kickback", item.kickback)
            put("profitAmount", item.profitAmount)
            put("ratio", item.ratio)
            put("result", item.result)
            put("settleAmount", item.settleAmount)
            put("status", item.status)
            put("type", item.type)
            put("unit", item.unit)
            put("userId", item.userId)
        }
        val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        // Gson leaves out null map values by default, so order fields that are null are not sent.
        val requestBody = Gson().toJson(params).toRequestBody(jsonMediaType)
        val result = HttpRequest.request(AppApiService::class) { AcceptOrderData(requestBody).invoke(it) }
        if (result.isSuccess) {
            activity.binding.tvCommit.gone()
            activity.showAcceptSuccessDialog()
        } else {
            Toast.makeText(activity, result.exception?.msg, Toast.LENGTH_SHORT).show()
        }
    }
}
