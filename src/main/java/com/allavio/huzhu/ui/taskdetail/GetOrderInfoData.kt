/*
 * Loads the OrderBean for the activity's id; the id is read only when invoke runs.
 */
package com.allavio.huzhu.ui.taskdetail

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.main.bean.OrderBean

class GetOrderInfoData(private val activity: TaskDetailActivity) {
    suspend fun invoke(service: AppApiService): OrderBean {
        return service.orderInfo(activity.id)
    }
}
