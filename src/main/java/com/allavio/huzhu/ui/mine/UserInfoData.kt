/*
 * Fetches user data as a LoginBean through the service's loginUser call.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.login.bean.LoginBean

internal suspend fun userInfoData(service: AppApiService): LoginBean? {
    return service.loginUser()
}
