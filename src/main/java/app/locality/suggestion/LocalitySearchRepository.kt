package app.locality.suggestion

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import j40.j_2
import j40.v_2
import rx.SingleEmitter
import locality.suggestion2.LocalityAutocompleteRepository
import locality.suggestion2.LocalitySearchRepository as LocalityLocationRepository
import app.locality.search3.LocalityAutocomplete
import search.locality.LocalitySearchRepository as LocalitySearchRepositoryContract
import m40.b_2

/**
 * Provide all data locality suggestions.
 *
 * Suggestions come from a location-based source, from a remote search whose
 * results are resolved with [resolver], and from a local [cache].
 *
 */
class LocalitySearchRepository(
    val locationSource: LocalityLocationRepository,
    val searchSource: LocalityAutocompleteRepository,
    val cache: LocalitySuggestionRepository,
    val resolver: LocalitySearchResolver
) : LocalitySearchRepositoryContract {

    /**
     * Suggestions based on the given [location].
     */
    override fun suggestionsFor(location: Location) =
        locationSource.suggestionsFor(location)

    /**
     * Searches suggestions for the [query] around the given position and resolves
     * each result into a full suggestion, dropping those that cannot be resolved.
     *
     * @param query the user (text) query
     * @param latLng the base (center) position
     * @param radius the base (from center) radius
     *
     * @param count a count limiter for the result set
     * @param searchType the type of search
     */
    override fun searchNearby(
        query: String,
        latLng: LatLng,
        radius: Int,
        count: Int?,
        searchType: String?
    ): j_2<List<LocalitySearchSuggestion>> =
        searchSource
            .searchNearby(query, latLng, radius, count, searchType)
            .i {
                // Results that cannot be resolved, such as cities absent from the local db, are
                // dropped instead of failing the list. query is passed on so each kept suggestion
                // gets its match highlighted.
                (it as List<LocalityAutocomplete>).mapNotNull { result ->
                    resolver.resolve(query, result)
                }
            }

    /**
     * Load all location suggestions regarding the history of the user selected
     * locations.
     */
    override fun loadHistory(): j_2<List<LocalitySearchSuggestion>> =
        locationSource.loadHistory()

    /**
     * Load all location suggestions regarding the favorites of the user.
     */
    override fun loadFavorites(): j_2<List<LocalitySearchSuggestion>> =
        locationSource.loadFavorites()

    /**
     * Runs immediately and wipes the whole suggestion cache, not just history entries.
     */
    override fun clearHistory() {
        cache.clear()
    }

    /**
     * Save a suggestion in cache.
     */
    @Suppress("UNCHECKED_CAST")
    override fun saveSuggestion(suggestion: LocalitySearchSuggestion): j_2<Boolean> {
        // The cache write happens inside the emitter, and its Boolean result is what gets emitted.
        return v_2.b<Boolean>(b_2<Any?> {
            (it as SingleEmitter<Any?>).onSuccess(cache.addSuggestion(suggestion))
        }).f()
    }

    /**
     * Delete a suggestion from cache.
     *
     * @param suggestion the suggestion to delete.
     */
    override fun deleteSuggestion(suggestion: LocalitySearchSuggestion): j_2<Boolean> {
        // SuggestionEmitter type 0 removes this suggestion from cache and emits the outcome.
        return v_2.b<Boolean>(SuggestionEmitter(0, this, suggestion)).f()
    }

    /**
     * Load all cached suggestions.
     */
    override fun loadAll(): j_2<List<LocalitySearchSuggestion>> {
        // ResultEmitter type 0 emits every cached suggestion.
        return v_2.b<List<LocalitySearchSuggestion>>(ResultEmitter(this, 0)).f()
    }
}
