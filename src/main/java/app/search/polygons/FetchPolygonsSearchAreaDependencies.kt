/*
 * Bundles the collaborators and the zone-search switch that the polygon search continuation reads.
 */
package app.search.polygons

import config.ConfigProvider
import it.mivenia.android.search.map.data.MapSearchRepository
import app.navigation.Transformer
import search4.SearchRepository
import app.zone.codec.MicrozoneIdCodec

class FetchPolygonsSearchAreaDependencies(
    val mapSearchRepository: MapSearchRepository,
    val searchStorage: SearchRepository,
    val zoneSearchAllowed: Boolean,
    val featureFlags: ConfigProvider,
) {
    /**
     * Fixed to MicrozoneIdCodec, which the continuation uses to turn a location's zones into
     * search ids.
     */
    val settings: Transformer<List<String>, ArrayList<String>> = MicrozoneIdCodec
}
