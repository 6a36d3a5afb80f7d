/*
 * Turns a request value into an OkHttp body by passing it to the shared Serializer, together with
 * the fixed content type and its serialization strategy.
 */
package retrofit.serialization

import kotlinx.serialization.SerializationStrategy

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

internal class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: Serializer,
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody = serializer.serialize(contentType, saver, value)
}
