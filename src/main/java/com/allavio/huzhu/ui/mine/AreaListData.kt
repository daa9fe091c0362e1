/*
 * Requests the list of entries for the fixed code AREA from the service.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.login.bean.ListByCodeBean

internal suspend fun areaListData(service: AppApiService): List<ListByCodeBean> {
    return service.listByCode("AREA")
}
