/*
 * Picks the parser by format flag. GeoJSON input gets GeoJsonPolygonParser, and the key is used
 * only for ImmoPolygonsTransformer.
 */
package geo.locality

import app.geo.polygon.GeoJsonPolygonParser
import it.mivenia.android.geo.zone.polygons.geojson.mapbox.ImmoPolygonsTransformer

/**
 * Default [TransformerFactory] implementation
 */
object DefaultTransformerFactory : TransformerFactory {

    override fun createTransformer(key: String, parseJson: Boolean): PolygonsParser {
        return if (parseJson) {
            GeoJsonPolygonParser()
        } else {
            ImmoPolygonsTransformer(key)
        }
    }
}
