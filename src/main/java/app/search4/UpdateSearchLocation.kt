/*
 * Saves a location into a search's filters through the syncer's store and reports the localized
 * search to a Single emitter.
 */
package app.search4

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import rx.SingleEmitter
import rx.functions.Action1

class UpdateSearchLocation(
    private val repository: SearchRepository,
    private val search: Search,
    private val location: Location
) : Action1<SingleEmitter<Search>> {

    override fun call(emitter: SingleEmitter<Search>) {
        // use closes the store when the block ends, even if an exception is thrown. A null result
        // from saveSearchFilters becomes an IllegalStateException.
        repository.searchSyncer.getStore()
            .use { runtimeEnvironment ->
                runtimeEnvironment
                    .saveSearchFilters(search, location)
                    ?.let { localizedSearch -> emitter.onSuccess(localizedSearch) }
                    ?: emitter.onError(IllegalStateException("Could not update location for search"))
            }
    }
}
