/*
 * Sends a user update that sets only headPicture to the given URL. It puts the URL in a one-entry
 * map, serializes the map to JSON, wraps that as a UTF-8 JSON body, and sends it through
 * HttpRequest.request to updateUser.
 */
package com.allavio.huzhu.ui.mine

import com.google.gson.GsonBuilder
import com.allavio.huzhu.AppApiService
import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.utils.StringFilteringSerializer

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal class MineFragmentUpdateHeader(val headerUrl: String) {
    suspend operator fun invoke(scope:CoroutineScope) {
        val map = hashMapOf<String, String>()
        map["headPicture"] = headerUrl
        val MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        // Because this is a hierarchy adapter for String, StringFilteringSerializer handles the
        // headPicture value when the map is written.
        val gson = GsonBuilder()
            .registerTypeHierarchyAdapter(String::class.java, StringFilteringSerializer()).create()
        val jsonData = gson.toJson(map)
        val body = jsonData.toRequestBody(MEDIA_TYPE)
        HttpRequest.request(AppApiService::class) {
            it.updateUser(body)
        }
    }
}
