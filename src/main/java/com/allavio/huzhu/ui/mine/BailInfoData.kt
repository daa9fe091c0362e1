/*
 * Looks up a single entry by the fixed code bzjje through the service.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.login.bean.ListByCodeBean

internal suspend fun bailInfoData(service: AppApiService): ListByCodeBean? {
    return service.queryByCode("bzjje")
}
