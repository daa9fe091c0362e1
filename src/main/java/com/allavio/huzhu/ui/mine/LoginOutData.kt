/*
 * Calls the logout endpoint on the given service and returns its string result.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService

internal suspend fun loginOutData(service: AppApiService): String? {
    return service.logout()
}
