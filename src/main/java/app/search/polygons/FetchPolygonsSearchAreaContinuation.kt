/*
 * Builds the polygon search area for a saved search. Unless its location is a zone location and
 * zone search is allowed, the map search repository does the work. Otherwise the polygons come
 * from the stored favorite and recent searches whose ids match the location's converted zones.
 * Errors on that local path return a failed Result, while cancellation is rethrown.
 */
package app.search.polygons

import geo.LocalitySearch
import geo.Polygon
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import kotlin.coroutines.cancellation.CancellationException
import app.map2.MapUtils
import map.search.MapFraming
import map.search.PolygonsSearchArea
import util.awaitSingle
import search.wiring.LocationSource

class FetchPolygonsSearchAreaContinuation(
    private val search: Search,
    private val dependencies: FetchPolygonsSearchAreaDependencies,
) {

    suspend operator fun invoke(): Result<PolygonsSearchArea> {
        // The !! throws outside the try, so a missing location escapes instead of becoming a
        // failed Result.
        val location = MapUtils.parseLocation(search, null)!!
        if (location.type != Location.Type.ZONES || !dependencies.zoneSearchAllowed) {
            return dependencies.mapSearchRepository.fetchPolygons(search)
        }

        return try {
            val recents = dependencies.searchStorage.getRecents(location.id).awaitSingle()
            val favorites = dependencies.searchStorage.getFavorites(location.id).awaitSingle()
            // Favorites come first and nothing is deduplicated, so a search in both lists adds its
            // polygons twice.
            val allSearches = favorites + recents
            // Null zones or an empty converted id list yield no regions but still a success.
            val regions = location.zones?.let { zones ->
                with(dependencies.settings) { convert(zones) }
                    .takeIf { it.isNotEmpty() }
                    ?.let { ids ->
                        allSearches
                            .asSequence()
                            .filter { it.id in ids }
                            .flatMap(LocalitySearch::polygons)
                            .map(Polygon::coordinates)
                            .toList()
                    }
            }.orEmpty()
            Result.Success(
                PolygonsSearchArea(
                    framing = MapFraming.NoBounds,
                    regions = regions,
                    inMarker = null,
                    isNear = search.pushSettings is LocationSource.Device,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
