/*
 * Returns a new o_2 instance when the requested type is exactly LatLng, and null for every other
 * type, including subclasses.
 */
package converters

import androidx.fragment.app.o_2
import e40.e0_2
import e40.h_2
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.lang.reflect.Type

object LatLngConverterFactory : h_2.a_2() {
    override fun c(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: e0_2,
    ) = when (type) {
        LatLng::class.java -> o_2()
        else -> null
    }
}
