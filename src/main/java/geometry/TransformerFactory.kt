package geometry

/**
 * A factory to create a polyline transformer, with or without geojson format support.
 *
 * Hint: [ImmoPolylinesTransformer] handles the standard format,
 * while [MicrozoneGeoJsonParser] handles geojson.
 */
interface TransformerFactory {

    /**
     * true must yield a GeoJSON-capable parser, false one for the standard format.
     */
    fun createTransformer(hasGeoJsonFormat: Boolean): PolylinesParser
}
