/*
 * Turns a response body into a value by handing it to the Serializer together with the
 * deserialization strategy.
 */
package retrofit.serialization

import kotlinx.serialization.DeserializationStrategy

import okhttp3.ResponseBody

import retrofit2.Converter

internal class ResponseBodyConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: Serializer,
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T = serializer.deserialize(loader, value)
}
