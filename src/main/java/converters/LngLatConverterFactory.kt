/*
 * Returns a new HashUtils instance only when the requested type is exactly LngLat; every other
 * type gets null.
 */
package converters

import e40.e0_2
import e40.h_2
import it.mivenia.android.mobileservices.maps.model.LngLat
import util.HashUtils
import java.lang.reflect.Type

object LngLatConverterFactory : h_2.a_2() {
    override fun c(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: e0_2,
    ) = when (type) {
        LngLat::class.java -> HashUtils()
        else -> null
    }
}
