/*
 * Converts MessageThreadStatus to and from JSON, accepting a bare type string or a full object.
 * serialize and deserialize accept only JSON codecs and delegate to toJson and fromJson, which
 * choose the shape and reuse the generated enum or class serializer.
 */
package it.mivenia.android.messaging.data.model

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The serializer for [MessageThreadStatus].
 * This serializer works both for json and for a simple string.
 */
@Keep
object MessageThreadStatusSerializer : KSerializer<MessageThreadStatus> {

    // The descriptor of enum type
    override val descriptor: SerialDescriptor = MessageThreadStatusType.serializer().descriptor

    override fun serialize(encoder: Encoder, value: MessageThreadStatus) {
        // Other formats fail here with IllegalStateException, since toJson needs the encoder's
        // Json instance.
        check(encoder is JsonEncoder) { "Only JsonEncoder is supported." }
        encoder.encodeJsonElement(toJson(encoder, value))
    }

    fun toJson(jsonEncoder: JsonEncoder, item: MessageThreadStatus): JsonElement {
        // Example: ACTIVE with reason "x" becomes the string "active" and loses the reason, while
        // BLOCKED with reason "spam" becomes an object with type "blocked".
        return if (item.type == MessageThreadStatusType.ACTIVE) {
            // Handle json as string.
            jsonEncoder.json.encodeToJsonElement(MessageThreadStatusType.serializer(), item.type)
        } else {
            // Handle json as object.
            jsonEncoder.json.encodeToJsonElement(MessageThreadStatus.serializer(), item)
        }
    }

    override fun deserialize(decoder: Decoder): MessageThreadStatus {
        check(decoder is JsonDecoder) { "Only JsonDecoder is supported." }
        val item = decoder.decodeJsonElement()
        // A non-string primitive, a JSON null or an array makes fromJson return null, so this
        // throws a NullPointerException.
        return fromJson(decoder, item)!!
    }

    /**
     * Returns null instead of throwing for shapes it cannot read, leaving the outcome to the
     * caller.
     */
    fun fromJson(jsonDecoder: JsonDecoder, item: JsonElement): MessageThreadStatus? {
        return when (item) {
            is JsonPrimitive -> if (item.isString) {
                // Handle primitive json (string).
                MessageThreadStatus(jsonDecoder.json.decodeFromJsonElement(MessageThreadStatusType.serializer(), item))
            } else {
                null
            }
            is JsonObject -> {
                // Handle json object.
                jsonDecoder.json.decodeFromJsonElement(MessageThreadStatus.serializer().nullable, item)
            }
            else -> null
        }
    }
}
