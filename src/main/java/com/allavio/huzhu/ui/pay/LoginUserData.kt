/*
 * Fetches the logged-in user's data by delegating to the given API service.
 */
package com.allavio.huzhu.ui.pay

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.login.bean.LoginBean

internal suspend fun loginUserData(api: AppApiService): LoginBean {
    return api.loginUser()
}
