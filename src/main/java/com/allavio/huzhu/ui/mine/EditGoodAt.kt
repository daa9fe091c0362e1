/*
 * Saves a new goodAt value from the mine screen, then reloads user info if the update succeeds. A
 * two-key map becomes a JSON request body, HttpRequest sends it through editGoodAtUpdate, and
 * getUserInfo runs only when the wrapped result reports success.
 */
package com.allavio.huzhu.ui.mine

import com.google.gson.GsonBuilder
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.utils.StringFilteringSerializer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun MineFragment.editGoodAt(good: String) {
    val params = HashMap<String, String>()
    params["source"] = "1"
    params["goodAt"] = good

    // Every String value is written through StringFilteringSerializer, so the goodAt text is
    // filtered before it reaches the request body.
    val body = GsonBuilder()
        .registerTypeHierarchyAdapter(
            String::class.java,
            StringFilteringSerializer()
        )
        .create()
        .toJson(params)
        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    val data = HttpRequest.request(AppApiService::class) {
        editGoodAtUpdate(it, body)
    }
    if (data.isSuccess()) {
        getUserInfo()
    }
}
