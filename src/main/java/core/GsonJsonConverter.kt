/*
 * Parses JSON text into the requested type through the wrapped Gson instance.
 */
package core

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JsonConverter on Gson.
 */
class GsonJsonConverter(private val gson: Gson) : JsonConverter {
    override fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
