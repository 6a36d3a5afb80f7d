/*
 * Events that the agency map view model sends to its fragment: contact and visit results, camera
 * moves (zoom 15 unless given), refreshed ads and opening an ad.
 */
package app.agency.map

import advertiser.contact.PagedAd
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.mobileservices.maps.model.LatLng

sealed interface AgencyMapEvent {

    data class BookingVisitCreated(val ad: Ad) : AgencyMapEvent

    data class AgencyContacted(val ad: Ad?) : AgencyMapEvent

    data class MoveCameraMap(val location: LatLng?, val zoomLevel: Float = 15f) : AgencyMapEvent

    data class UpdateAd(val pagedAd: PagedAd) : AgencyMapEvent

    data class OpenAd(val ad: Ad) : AgencyMapEvent
}
