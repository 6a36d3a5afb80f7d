package geo.geocoding

import address.search.PathSource
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import route.RouteListener

/**
 * Use case that loads the polyline points near the given coordinates.
 *
 * @param repository      source of the points.
 * @param latLng          the center coordinates.
 */
class GetNearbyPointsUseCase(private val repository: PathSource,
                             private val latLng: LatLng,
                             private val radius: Int,
                             private val filter: RouteListener)
    : BaseUseCase<List<LatLng>>(0) {

    /**
     * The centre, radius and filter go to loadPolylinePoints unchanged. This class does no
     * checking of radius.
     */
    override fun createObservable(): j_2<List<LatLng>> =
            repository.loadPolylinePoints(latLng, radius, filter)
}
