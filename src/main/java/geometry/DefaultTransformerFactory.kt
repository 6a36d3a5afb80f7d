package geometry

import geo.zone.geojson.MicrozoneGeoJsonParser
import it.mivenia.android.geo.metro.polyline.geojson.mapbox.ImmoPolylinesTransformer

/**
 * A transformer factory for polylines, handling both the geojson format
 * and the classic format.
 */
object DefaultTransformerFactory : TransformerFactory {

    /**
     * Returns a new parser on every call, so no parser instance is shared between requests.
     */
    override fun createTransformer(hasGeoJsonFormat: Boolean): PolylinesParser {
        if (hasGeoJsonFormat) {
            return MicrozoneGeoJsonParser()
        }
        return ImmoPolylinesTransformer();
    }
}
