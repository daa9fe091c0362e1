/*
 * Unwraps a JSON envelope before conversion. A code other than 0 becomes an ApiException carrying
 * code, msg and the raw body; otherwise only the text of the data field is passed on.
 */
package com.allavio.huzhu.base.net.config

import com.allavio.huzhu.base.net.convert.JsonPreParse
import com.allavio.huzhu.base.net.dataprocess.ApiException
import org.json.JSONException
import org.json.JSONObject

class CustomJsonPreParse : JsonPreParse {
    override fun convert(result: String): String {

        try {
            val jsonObject = JSONObject(result)
            // 检查业务状态码
            val code = jsonObject.optInt("code")
            if (code != 0) {  // 业务错误
                val errorMsg = jsonObject.optString("msg", "未知错误")
                throw ApiException(code, errorMsg, result)
            }
            return jsonObject.optString("data")
        } catch (e: JSONException) {
            throw ApiException(1001, "JSON解析异常", result)
        }

    }
}
