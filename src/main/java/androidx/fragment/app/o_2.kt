package androidx.fragment.app

import e40.h_2
import it.mivenia.android.mobileservices.maps.model.LatLng

/** Writes a [LatLng] query value as "lat,lng". */
class o_2 : h_2<LatLng, String> {
    override fun a(from: LatLng): String = "${from.latitude},${from.longitude}"
}
