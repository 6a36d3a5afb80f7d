package core

import java.lang.reflect.Type

/**
 * Turns JSON text into objects of a given type.
 */
interface JsonConverter {
    fun <T> fromJson(json: String, type: Type): T
}
