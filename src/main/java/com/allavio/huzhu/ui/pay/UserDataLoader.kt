package com.allavio.huzhu.ui.pay

import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.ui.login.bean.LoginBean

// The receiver is not used; the login request goes through the service passed in.
suspend fun AppApiService.loadLoginBean(service: AppApiService): LoginBean {
    // Any exception thrown by loginUser propagates unchanged to the caller.
    return service.loginUser()
}
