/*
 * Passes the JSON body to acceptOrder so HttpRequest.request can call it with the service, and
 * returns the string reply.
 */
package com.allavio.huzhu.ui.taskdetail

import com.allavio.huzhu.AppApiService
import okhttp3.RequestBody

class AcceptOrderData(private val body: RequestBody) {
    suspend fun invoke(service: AppApiService): String {
        return service.acceptOrder(body)
    }
}
