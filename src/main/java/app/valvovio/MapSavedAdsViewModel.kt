/*
 * Loads saved ad markers and publishes them to the map as a list of map items, plus the bounds
 * that enclose them. `init` starts the load in the view model's scope. The use case's result is
 * filtered, indexed and mapped in one lazy pass, and then written to two state flows.
 * `removeMarker` keeps `markersById`, the selected ad and the item list in step when one marker is
 * dropped. Save clicks are handed to `OnSaveClickJob` along with this view model.
 */
package app.valvovio

import interactor.GetSavedMarkersUseCase
import app.ads.domain.AdsLocalizer
import it.mivenia.android.domain.Result
import ads.map.AdMapItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.main.RouteViewModel
import logging.Log2
import app.map2.MapProvider
import ad.data.AdResponse
import app.map3.LatLngBox
import app.ui.model.AdUiModel
import app.valvovio.AdToMapItemMapper.TO_MAP_ITEM
import app.valvovio.HasIdFilter.HAS_ID

class MapSavedAdsViewModel(
    private val savedAdsRepository: GetSavedMarkersUseCase,
    val resultMapper: AdsLocalizer,
    private val clusterFactory: MapProvider
) : RouteViewModel() {

    /**
     * Stays null until a load yields at least one item, and is never reset afterwards.
     */
    private val clusters = MutableStateFlow<LatLngBox?>(null)
    val clustersState: StateFlow<LatLngBox?> = clusters.asStateFlow()

    private val savedAds = MutableStateFlow<List<AdMapItem>>(emptyList())
    val savedAdsState: StateFlow<List<AdMapItem>> = savedAds.asStateFlow()

    /** The ad whose card is shown, as the card and the markers' listeners read and set it. */
    val selectedAd = MutableStateFlow<AdUiModel?>(null)
    val selectedAdState: StateFlow<AdUiModel?> = selectedAd.asStateFlow()

    /**
     * Holds responses by marker id, so `removeMarker` can return the response it removes.
     */
    val markersById = mutableMapOf<String, AdResponse>()

    /** Loads the saved ads once the map is ready. */
    fun init() {
        // The load is tied to the view model's lifetime, and each call to `init` starts another
        // load that overwrites both flows.
        viewModelScope.launch { loadSavedAds() }
    }

    /** The card's save button on this screen unsaves the shown ad. */
    suspend fun onSaveClick(ad: AdUiModel?) = OnSaveClickJob(this, ad).run()

    suspend fun loadSavedAds() {
        // The use case is invoked as a function, and its result is handled as either `Success` or
        // `Failure`.
        when (val savedAds = savedAdsRepository()) {
            is Result.Success -> {
                val ads = savedAds.data

                Log2.debug(TAG, "Fetching saved ads: %d", ads.size)

                // The sequence is lazy, so each ad passes through the filter, then `AdIndexer`,
                // then the mapper before the next ad starts. Only ads kept by `HAS_ID` reach the
                // indexer, and `toList` drives the whole pass.
                val items = ads.asSequence().filter(HAS_ID).onEach(AdIndexer(this)).map(TO_MAP_ITEM).toList()
                this.savedAds.value = items

                // With no items, `clusters` keeps its earlier value, which is null on a first
                // load.
                if (items.isNotEmpty()) {
                    // Bounds enclosing every saved ad
                    val boundsBuilder = LatLngBox.LatLngBoxBuilder()
                    for (item in items) {
                        boundsBuilder.include(item.location)
                    }
                    clusters.value = boundsBuilder.build()
                }
            }
            is Result.Failure -> Log2.error(TAG, "Exception: ", savedAds.exception)
        }
    }

    /**
     * Returns the response stored under `markerId`, or null if there is none. Even then, the
     * selection is cleared and the list is filtered.
     */
    fun removeMarker(markerId: String): AdResponse? {
        val removedItem =
            markersById.remove(
                key = markerId
            )

        selectedAd
            .value =
                null

        // `filterNot` builds a new list, so collectors get a new value, and every item with that
        // id is dropped, duplicates included.
        savedAds
            .value =
                savedAdsState.value.filterNot {
                    it.id == markerId
                }

        return removedItem
    }

    companion object {
        private const val TAG = "MapSavedAdsViewModel"
    }
}
