package app.metro.map

/**
 * Represents the different zoom levels map can be set.
 *
 * @param value of the zoom level.
 */
sealed class MapZoomLevel(value: Float) {
    /**
     * value is a plain constructor parameter; no property keeps it.
     */
    object CityZoom : MapZoomLevel(10f)
    object RegionZoom : MapZoomLevel(7f)
    object CountryZoom : MapZoomLevel(5f)
    object StreetZoom : MapZoomLevel(15f)
}
