package map

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Class for holding the geographic region boundaries. The four corners are following
 * clock-wise rotation, starting from the most west point
 *
 * @see MapRegionCorners
 */
class MapRegion(
    override val projection: MapProjection,
    override val west: LatLng,
    override val north: LatLng,
    override val east: LatLng,
    override val south: LatLng,
) : MapRegionCorners
