/*
 * Runs one of three emitter callbacks chosen by kind. It can merge locally stored notes and
 * statuses into a page of showcase ads, turn a picked autocomplete address into a coordinate while
 * reporting the pick for tracking, or reverse geocode a coordinate to its first Android address.
 * Each branch casts the two constructor arguments to its own types, so their order must match
 * kind.
 */
package ad.repository

import ad.data.AdResponse
import app.search.ShowcaseAdsResult
import app.geocoder2.GeocoderService
import geocoding.GeocoderAddressSource
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geocoder.data.AutocompleteTrackItem
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.io.IOException

class MultiSubscribeAction(val kind: Int, val arg1: Any?, val arg2: Any?) : j40.j_2.a_2 {
    override fun c(value: Any?) {
        when(kind) {
            0 -> {
                val results = arg1 as ShowcaseAdsResult
                val repository = arg2 as AdDiskRepository
                val emitter = value as j40.y_2<ShowcaseAdsResult>
                emitter.g()

                val queryNoteAdList = ArrayList<AdResponse>()
                results.ads.forEach {
                    val id = it.ad.id ?: ""
                    // Ads with no stored detail are added unchanged, so the new result keeps the
                    // same ads in the same order with the original totals.
                    val adDetail = repository.localDataSource.getAdDetailById(id)
                    if(adDetail != null) {
                        it.note = adDetail.note
                        it.adStatus = adDetail.status!!
                    }
                    queryNoteAdList.add(it)
                }
                emitter.d(ShowcaseAdsResult(queryNoteAdList, results.totalResults, results.totalPages))
                emitter.b()
            }

            1 -> {
                val adr = arg1 as Address
                val geocoderService = arg2 as GeocoderService
                val emitter = value as j40.y_2<LatLng>
                emitter.g()
                val addressId = adr.id
                // Tracking is sent only when the address has an id; the request is queued with
                // enqueue and handled by trackingCallback, so the coordinate is handed over
                // without waiting for it.
                if(addressId != null) {
                    val autocompleteTrackItem = AutocompleteTrackItem(addressId, AppProvider.get().sessionId)
                    val locale = AppProvider.get().clientId
                    geocoderService.autocompleteApi.trackAutosuggestItem(autocompleteTrackItem, locale)
                        .enqueue(geocoderService.trackingCallback)
                }

                emitter.d(LatLng(adr.latitude, adr.longitude))
                emitter.b()
            }

            else -> {
                val addressSource = arg1 as GeocoderAddressSource
                val adr = arg2 as LatLng
                val emitter = value as j40.y_2<android.location.Address?>
                try {
                    // Unlike kind 1 of GeocodeSubscribeAction, the geocoder comes from a
                    // GeocoderAddressSource and is asserted non-null; at most one result is
                    // requested and an empty list yields null.
                    val addresses = addressSource.geocoder!!.getFromLocation(adr.latitude, adr.longitude, 1)
                    emitter.d(if(addresses != null && !addresses.isEmpty()) addresses[0] else null)
                    emitter.b()
                } catch (e: IOException) {
                    emitter.onError(e)
                }
            }
        }
    }
}
