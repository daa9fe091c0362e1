/*
 * Sets an order to status "2" through the examineEdit endpoint, which CashBackData wraps. The JSON
 * body has the same keys as in the accept flow, but the finish time is always empty and the status
 * is fixed, so the order's own values for these are ignored. On success, a fixed toast is shown
 * and both the bottom bar and the commit button are hidden, so the action can't be repeated from
 * this screen. On failure, the error message is shown as a toast.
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

class CashBackCoroutine(
    private val item: OrderBean,
    private val activity: TaskDetailActivity
) {
    suspend fun invoke() {
        val params = HashMap<String, Any?>().apply {
            put("finishTime", "")
            put("id", item.id)
            put("kickback", item.kickback)
            put("profitAmount", item.profitAmount)
            put("ratio", item.ratio)
            put("result", item.result)
            put("settleAmount", item.settleAmount)
            // The order's current status is ignored here; "2" is always sent.
            put("status", "2")
            put("type", item.type)
            put("unit", item.unit)
            put("userId", item.userId)
        }
        val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = Gson().toJson(params).toRequestBody(jsonMediaType)
        val result = HttpRequest.request(AppApiService::class) { CashBackData(requestBody).invoke(it) }
        if (result.isSuccess) {
            Toast.makeText(activity, "\u786e\u8ba4\u5b8c\u6210\u5e76\u8fd4\u73b0", Toast.LENGTH_SHORT).show()
            activity.binding.llBottom.gone()
            activity.binding.tvCommit.gone()
        } else {
            Toast.makeText(activity, result.exception?.msg, Toast.LENGTH_SHORT).show()
        }
    }
}
