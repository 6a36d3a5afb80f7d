/*
 * Supplies Retrofit with request and response body converters, looking up a kotlinx serializer for
 * each requested type in the Serializer's serializers module.
 */
package retrofit.serialization

import kotlinx.serialization.serializer

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

import java.lang.reflect.Type

internal class SerializationConverterFactory(
    private val contentType: MediaType,
    private val serializer: Serializer,
) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // Annotations are ignored. The lookup throws when the module has no serializer for the
        // type, so this factory never returns null to let a later factory try.
        val loader = serializer.json().serializersModule.serializer(type)
        return ResponseBodyConverter(loader, serializer)
    }

    override fun requestBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val saver = serializer.json().serializersModule.serializer(type)
        return RequestBodyConverter(contentType, saver, serializer)
    }
}
