/*
 * Supplies BoundingBoxEncoder(0) when the requested type is exactly GeoBounds, so bounds are
 * written as comma-joined coordinates; returns null otherwise.
 */
package converters

import e40.e0_2
import e40.h_2
import geocoding.GeoBounds
import java.lang.reflect.Type

object BoundingBoxConverterFactory : h_2.a_2() {
    override fun c(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: e0_2,
    ) = when (type) {
        GeoBounds::class.java -> BoundingBoxEncoder(0)
        else -> null
    }
}
