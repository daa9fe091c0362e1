/*
 * Sends a body built by the caller to updateUser and returns its string result.
 */
package com.allavio.huzhu.ui.mine

import com.allavio.huzhu.AppApiService
import okhttp3.RequestBody

internal suspend fun bindTpnsUpdate(service: AppApiService, body: RequestBody): String? {
    return service.updateUser(body)
}
