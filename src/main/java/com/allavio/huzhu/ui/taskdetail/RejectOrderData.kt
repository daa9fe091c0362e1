/*
 * Sends the body to examineEdit, the same endpoint CashBackData uses; only the body the caller
 * builds differs.
 */
package com.allavio.huzhu.ui.taskdetail

import com.allavio.huzhu.AppApiService
import okhttp3.RequestBody

class RejectOrderData(private val body: RequestBody) {
    suspend fun invoke(service: AppApiService): String {
        return service.examineEdit(body)
    }
}
