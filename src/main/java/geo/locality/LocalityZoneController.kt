/*
 * Coordinates locality and zone loading. loadCity runs the location use case, selectSuggestion
 * hands a built zone suggestion to the suggestion store, and loadLocalities runs one composite
 * loader over the polygon, recent-search and zone use cases. The public lists and id lookups start
 * empty and are shared mutable state, and ZonePolygonsObserver is handed the controller itself.
 * release disposes the requests of the loader and of four use cases, so the owner calls it once it
 * is done loading.
 */
package geo.locality

import app.map.model.MultiPolygonModel
import zone.model.ZoneModel
import android.util.SparseArray
import it.mivenia.android.domain.CompositeLoader
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone
import app.search.locality.GetSuggestionUseCase
import app.search.locality.LocalitySuggestionCheckUseCase
import search5.GetRecentCitySearchesUseCase
import locality.suggest.SuggestionFactory
import geo.zone.GetTownPolygonsUseCase
import geo.zone.GetTownZonesUseCase

/**
 * Controller that manages localities, zones and their caches.
 */
class LocalityZoneController(
    private val localityMapper: SuggestionFactory,
    private val suggestionStore: LocalitySuggestionCheckUseCase,
    private val zoneRepository: GetTownPolygonsUseCase,
    private val microzoneRepository: GetTownZonesUseCase,
    private val cacheRepository: GetRecentCitySearchesUseCase,
    private val locationRepository: GetSuggestionUseCase
) : LocalityZoneContract {

    companion object {
        /**
         * There are three ids, the same count as the use cases given to compositeLoader below, at
         * matching positions.
         */
        val zoneTypeIds = intArrayOf(0, 1, 2)
    }

    override val zones: ArrayList<MultiPolygonModel> = ArrayList()
    override val microzones: ArrayList<MultiPolygonModel> = ArrayList()
    override val selectedLocalities: ArrayList<ZoneModel> = ArrayList()
    override val zonesById: SparseArray<Zone> = SparseArray()
    override val microzonesById: SparseArray<Microzone> = SparseArray()

    /**
     * The array order is zone, cache, then microzone, which differs from the constructor order.
     */
    private val compositeLoader: CompositeLoader<Array<Any>> = CompositeLoader(
        zoneTypeIds,
        arrayOf(zoneRepository, cacheRepository, microzoneRepository)
    )

    override fun release() {
        zoneRepository.disposeRequest()
        microzoneRepository.disposeRequest()
        cacheRepository.disposeRequest()
        compositeLoader.disposeRequest()
        locationRepository.disposeRequest()
    }

    override fun loadCity(listener: (LocalitySearchSuggestion) -> Unit) {
        locationRepository.execute(LocalitySearchObserver(listener))
    }

    override fun selectSuggestion(suggestion: LocalitySearchSuggestion?, location: Location) {
        // A null suggestion is ignored, and nothing is built or stored.
        suggestion?.let {
            val zoneSuggestion = localityMapper.buildZoneSuggestion(
                suggestion.city,
                location,
                suggestion.localizedCityName
            )
            suggestionStore.selectedSuggestion = zoneSuggestion
            // execute gets null, so the selection reaches the use case only through the field set
            // just before, and that assignment must come first.
            suggestionStore.execute(null)
        }
    }

    override fun loadLocalities(observer: () -> Unit, callback: (Throwable) -> Unit) {
        compositeLoader.execute(ZonePolygonsObserver(this, observer, callback))
    }

    override fun resolveSuggestion(cityId: Int, suggestion: LocalitySearchSuggestion): LocalitySearchSuggestion {
        // Only a positive cityId gives an id-based suggestion. Zero or a negative value, e.g. -1,
        // falls back to the suggestion's city name.
        return if (cityId > 0) {
            localityMapper.buildCityIdSuggestion(suggestion.city, cityId)
        } else {
            localityMapper.buildCityNameSuggestion(suggestion.city)
        }
    }
}
