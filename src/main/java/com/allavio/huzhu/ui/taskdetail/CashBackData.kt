/*
 * Sends the given JSON body to examineEdit and returns the string reply, as RejectOrderData also
 * does.
 */
package com.allavio.huzhu.ui.taskdetail

import com.allavio.huzhu.AppApiService
import okhttp3.RequestBody

class CashBackData(private val body: RequestBody) {
    suspend fun invoke(service: AppApiService): String {
        return service.examineEdit(body)
    }
}
