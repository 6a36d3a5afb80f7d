package geo.locality

/**
 * Factory to produce [PolygonsParser] instances.
 */
interface TransformerFactory {

    /**
     * parseJson true selects a GeoJSON parser; key names the data set, such as "microzone".
     */
    fun createTransformer(key: String, parseJson: Boolean): PolygonsParser
}
