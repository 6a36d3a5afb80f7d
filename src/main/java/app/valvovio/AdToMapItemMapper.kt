/*
 * Turns an ad into an AdMapItem holding its id and toCoordinate-converted position; a null id
 * throws.
 */
package app.valvovio

import ad.data.AdResponse
import ads.map.AdMapItem
import it.mivenia.android.mobileservices.maps.model.LatLng
import search.toCoordinate

object AdToMapItemMapper {
    val TO_MAP_ITEM = { ad: AdResponse ->
        ad.ad.let { ad -> AdMapItem(ad.id!!, LatLng(ad.latitude.toCoordinate(), ad.longitude.toCoordinate())) }
    }
}
