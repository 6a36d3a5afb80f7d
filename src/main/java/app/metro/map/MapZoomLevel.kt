package app.metro.map

/**
 * Represents the different zoom levels map can be set.
 *
 * @param value of the zoom level.
 */
sealed class MapZoomLevel(val value: Float) {
    /**
     * value is kept as a read-only property.
     */
    object CityZoom : MapZoomLevel(10f)
    object RegionZoom : MapZoomLevel(7f)
    object CountryZoom : MapZoomLevel(5f)
    object StreetZoom : MapZoomLevel(15f)
}
