package com.allavio.huzhu.base.net.convert

import com.allavio.huzhu.base.net.request.HttpRequest
import com.allavio.huzhu.base.net.utils.moshi
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Every response body goes through the global jsonPreParse first; a String result is handed back
 * as is, any other type is parsed from it with Moshi.
 */
class CustomMoshiConverterFactory private constructor(private val mMoshi: Moshi) : Converter.Factory() {

    /**
     * A converter is returned for every type, never null, so converter factories added after this
     * one are not asked for response bodies.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // String targets skip Moshi, so the caller gets the pre-parsed text unchanged.
        if (type == String::class.java) {
            return Converter<ResponseBody, String> { body ->
                body.use { HttpRequest.requestGlobalConfig.jsonPreParse.convert(it.string()) }
            }
        }
        val adapter = mMoshi.adapter<Any>(type)
        // body.use closes the body even when pre-parsing or Moshi throws.
        return Converter<ResponseBody, Any?> { body ->
            body.use { adapter.fromJson(HttpRequest.requestGlobalConfig.jsonPreParse.convert(it.string())) }
        }
    }

    companion object {
        @JvmStatic
        fun create(): CustomMoshiConverterFactory {
            return CustomMoshiConverterFactory(moshi())
        }
    }
}
