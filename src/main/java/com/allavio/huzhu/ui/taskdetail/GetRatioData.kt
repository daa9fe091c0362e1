/*
 * Asks listByCode for the entries under the fixed code "RATIO" and returns them as ListByCodeBean
 * items.
 */
package com.allavio.huzhu.ui.taskdetail

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.login.bean.ListByCodeBean

class GetRatioData{
    suspend fun invoke(service: AppApiService): List<ListByCodeBean> {
        return service.listByCode("RATIO")
    }
}
