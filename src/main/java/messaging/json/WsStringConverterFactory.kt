package messaging.json

import converters.BoundingBoxEncoder
import e40.e0_2
import e40.h_2
import geocoding.GeoBounds
import java.lang.reflect.Type
import retrofit2.Converter

/** Writes the query values the web services take as strings: bounds (kind 0) and sort directions (kind 1). */
object WsStringConverterFactory : h_2.a_2() {
    override fun c(type: Type, annotations: Array<out Annotation>, retrofit: e0_2): Converter<*, String>? =
        when (type) {
            GeoBounds::class.java -> BoundingBoxEncoder(0)
            SortDirection::class.java -> BoundingBoxEncoder(1)
            else -> null
        }
}
