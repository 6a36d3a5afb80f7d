package json

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Reads and writes JSON of a given type with the app's Gson.
 */
class JsonSerializer(private val gson: Gson) {
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    fun toJson(src: Any, type: Type): String = gson.toJson(src, type)
}
