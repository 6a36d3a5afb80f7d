/*
 * Converts untyped values to and from JSON, handling only strings and numbers. Decoding reads a
 * whole JSON element and tries Int, Long, Float, then Double. Encoding turns those five types back
 * into JSON primitives and writes null for anything else.
 */
package yw

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.long

object AnySerializer : KSerializer<Any?> {
    /**
     * The descriptor comes from the surrogate class instead of being built here.
     */
    override val descriptor: SerialDescriptor = MapStringAnySurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Any? {
        // A non-JSON decoder has no element to read, so it yields null.
        val element = (decoder as? JsonDecoder)?.decodeJsonElement() ?: return null

        // JSON null, arrays and objects all decode to null.
        if (element is JsonNull || element !is JsonPrimitive) return null

        return if (element.isString) element.content else
            runCatching { element.int }.getOrElse {
                runCatching { element.long }.getOrElse {
                    runCatching { element.content.toFloat() }.getOrElse {
                        element.content.toDouble()
                    }
                }
            }
    }

    override fun serialize(encoder: Encoder, value: Any?) {
        if (encoder is JsonEncoder) {
            // Booleans, collections and null fall through to JsonNull.
            val element: JsonElement =
                when (value) {
                    is String -> Json.encodeToJsonElement(String.serializer(), value)
                    is Int -> Json.encodeToJsonElement(Int.serializer(), value)
                    is Long -> Json.encodeToJsonElement(Long.serializer(), value)
                    is Float -> Json.encodeToJsonElement(Float.serializer(), value)
                    is Double -> Json.encodeToJsonElement(Double.serializer(), value)
                    else -> JsonNull
                }
            encoder.encodeJsonElement(element)
        } else encoder.encodeNull()
    }
}
