/*
 * Calls acceptOrderFinish with the order id and returns its string reply unchanged.
 */
package com.allavio.huzhu.ui.taskdetail

import com.allavio.huzhu.AppApiService

class AcceptOrderFinishData(private val id: String) {
    suspend fun invoke(service: AppApiService): String {
        return service.acceptOrderFinish(id)
    }
}
