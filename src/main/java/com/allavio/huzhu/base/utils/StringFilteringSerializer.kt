/*
 * Serializes String values for Gson, writing a string with content as a JSON string primitive.
 */
package com.allavio.huzhu.base.utils

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class StringFilteringSerializer : JsonSerializer<String> {
    override fun serialize(src: String?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Both null and an empty string become JSON null, so "" and null serialize alike.
        return if (!src.isNullOrEmpty()) {
            JsonPrimitive(src)
        } else {
            JsonNull.INSTANCE
        }
    }

}
