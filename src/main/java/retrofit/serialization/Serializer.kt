/*
 * Encodes and decodes HTTP bodies through a kotlinx string format. JsonSerializer is its only
 * subclass, and it backs that format with a Json instance. json() exposes the format so that the
 * converter factory can look up serializers in its module.
 */
package retrofit.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

sealed class Serializer {
    abstract fun json(): StringFormat
    abstract fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody
    abstract fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T

    class JsonSerializer(private val json: Json) : Serializer() {
        override fun json(): StringFormat = json

        override fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody {
            val string = json.encodeToString(saver, value)
            return string.toRequestBody(contentType)
        }

        override fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            // string() reads the whole body into memory and consumes it, so the body cannot be
            // read a second time.
            val string = body.string()
            return json.decodeFromString(loader, string)
        }
    }
}
