/*
 * Searches around the device's current position: it waits for one location update, looks up the
 * geohashes at that point and navigates to Filters with an AREA Location built from them. The work
 * runs in viewModelScope, so the call returns at once.
 */
package app.locality.search

import androidx.lifecycle.viewModelScope
import app.locality.search3.UserLocation
import app.main.RouteViewModel
import app.navigation.Filters
import app.search.locality.LocationClientWrapper
import app.search.locality.LocationUpdatesCollector
import geo.GeoCoverage
import geo.GeoHashRepository
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import search.wiring.LocationSource

class SelectLocalityViewModel(
    val localityRepository: LocationClientWrapper,
    geoCoverage: GeoCoverage
) : RouteViewModel() {

    val locator: GeoHashRepository = geoCoverage

    fun startSearchAroundUserPosition(searchTitle: String) {
        viewModelScope.launch {
            // first() suspends until one update arrives and then cancels the callbackFlow, so only
            // a single fix is taken; if no update ever comes, navigation never happens.
            val userLocation: UserLocation = callbackFlow { LocationUpdatesCollector(localityRepository).collect(this) }.first()
            val latLng = userLocation.let { LatLng(it.latitude, it.longitude) }
            val hashes = locator.getGeoHashesAt(latLng.latitude, latLng.longitude)
            val location = Location.Builder(searchTitle).apply {
                type = Location.Type.AREA
                points = hashes
                source = LocationSource.Coordinates(latLng.latitude, latLng.longitude)
            }.build()
            navigateTo(Filters(location))
        }
    }

}
