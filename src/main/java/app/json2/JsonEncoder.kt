/*
 * Builds kotlinx JsonElement trees from plain Kotlin values and sets up two Json configurations.
 * toJsonElement walks maps, arrays, collections, pairs, triples and map entries, recursing into
 * each member and passing existing JsonElements through unchanged. Leaves are encoded with the
 * serializer that SERIALIZERS holds for their class, and any other leaf becomes JsonNull. The
 * builder extensions copy a whole object into a builder or write a string field.
 */
package app.json2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.BooleanArraySerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.CharArraySerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.IntArraySerializer
import kotlinx.serialization.builtins.LongArraySerializer
import kotlinx.serialization.builtins.ShortArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlin.reflect.KClass

/**
 * Copies the default Json settings and also writes properties whose values equal their defaults.
 */
val lenientJson = Json(from = Json) {
    encodeDefaults = true
}

/**
 * Copies the default Json settings, skips unknown keys when decoding and accepts relaxed syntax
 * such as unquoted strings.
 */
val defaultsJson = Json(from = Json) {
    ignoreUnknownKeys = true
    isLenient = true
}

/**
 * Keyed by exact runtime class, so a class not listed here, including a subclass of a listed one,
 * misses the lookup.
 */
val SERIALIZERS = mapOf<KClass<*>, KSerializer<*>>(
    String::class to String.serializer(),
    Char::class to Char.serializer(),
    CharArray::class to CharArraySerializer(),
    Double::class to Double.serializer(),
    DoubleArray::class to DoubleArraySerializer(),
    Float::class to Float.serializer(),
    FloatArray::class to FloatArraySerializer(),
    Long::class to Long.serializer(),
    LongArray::class to LongArraySerializer(),
    Int::class to Int.serializer(),
    IntArray::class to IntArraySerializer(),
    Short::class to Short.serializer(),
    ShortArray::class to ShortArraySerializer(),
    Byte::class to Byte.serializer(),
    ByteArray::class to ByteArraySerializer(),
    Boolean::class to Boolean.serializer(),
    BooleanArray::class to BooleanArraySerializer(),
    Unit::class to Unit.serializer(),
    UInt::class to UInt.serializer(),
    ULong::class to ULong.serializer(),
    UByte::class to UByte.serializer(),
    UShort::class to UShort.serializer(),
)

/**
 * Copies every entry of obj into the builder, and a key already present is replaced by obj's
 * value.
 */
fun JsonObjectBuilder.putAllInto(obj: JsonObject) {
    obj.forEach { (key, value) ->
        put(key, value)
    }
}

/**
 * Null and empty input both produce the literal string undefined, so they cannot be told apart in
 * the output; other values are stored through toString.
 */
fun JsonObjectBuilder.putStringOrUndefined(key: String, value: CharSequence?) {
    if (value.isNullOrEmpty()) {
        put(key, JsonPrimitive("undefined"))
    } else {
        put(key, JsonPrimitive(value.toString()))
    }
}

/**
 * Expects [this] to be a value of one of the supported types listed in [SERIALIZERS]
 * or an array / map / collection of supported types.
 */
fun Any.toJsonElement(): JsonElement {
    // Branches are tested top to bottom, so a value matching several types takes the first. A null
    // member anywhere fails its !! with a NullPointerException rather than becoming JsonNull.
    return when (this) {
        is Map<*, *> -> buildJsonObject {
            // Each key is cast to String, so a non-String key throws ClassCastException; mapOf("a"
            // to 1) becomes {"a":1}.
            this@toJsonElement.forEach { (key, value) ->
                key as String
                when (value) {
                    is JsonElement -> put(key, value)
                    else -> put(key, value!!.toJsonElement())
                }
            }
        }
        is Array<*> -> buildJsonArray {
            this@toJsonElement.forEach { value ->
                when (value) {
                    is JsonElement -> add(value)
                    else -> add(value!!.toJsonElement())
                }
            }
        }
        is Collection<*> -> buildJsonArray {
            this@toJsonElement.forEach { value ->
                when (value) {
                    is JsonElement -> add(value)
                    else -> add(value!!.toJsonElement())
                }
            }
        }
        is Pair<*, *> -> buildJsonObject {
            // A pair becomes an object with first and second keys, and both members must be
            // non-null.
            put(
                "first",
                this@toJsonElement.first!!.toJsonElement()
            )
            put(
                "second",
                this@toJsonElement.second!!.toJsonElement()
            )
        }
        is Triple<*, *, *> -> buildJsonObject {
            put(
                "first",
                this@toJsonElement.first!!.toJsonElement()
            )
            put(
                "second",
                this@toJsonElement.second!!.toJsonElement()
            )
            put(
                "third",
                this@toJsonElement.third!!.toJsonElement()
            )
        }
        is Map.Entry<*, *> -> buildJsonObject {
            put(
                "key",
                this@toJsonElement.key!!.toJsonElement()
            )
            put(
                "value",
                this@toJsonElement.value!!.toJsonElement()
            )
        }
        else -> {
            // this::class is the exact runtime class; 5 gives Int::class and picks the Int
            // serializer.
            val serializer = SERIALIZERS[this::class]
            if (serializer != null) {
                // The unchecked cast holds because the serializer was looked up by this value's
                // own class.
                Json.encodeToJsonElement(
                    serializer as KSerializer<Any>,
                    this
                )
            } else {
                // Unsupported leaves, such as an instance of a custom class, become JsonNull
                // instead of throwing.
                JsonNull
            }
        }
    }
}
