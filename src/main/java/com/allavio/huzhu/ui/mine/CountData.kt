/*
 * Fetches counts for one user, reading the id from Constants.userID each time it is called, and
 * returns the service result unchanged.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.constants.Constants
import com.allavio.huzhu.ui.login.bean.ContentDataBean

internal suspend fun countData(service: AppApiService): ContentDataBean? {
    return service.getCounts(Constants.userID)
}
