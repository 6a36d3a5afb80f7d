/*
 * Exposes Gson deserialization as a (json, type) function for callers that expect Function2.
 */
package app.network.json

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonFromJsonFunction(private val gson: Gson) : Function2<String, Type, Any?> {
    override fun invoke(json: String, type: Type): Any? {
        return gson.fromJson(json, type)
    }
}
