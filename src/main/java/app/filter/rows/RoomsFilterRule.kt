package app.filter.rows

import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

// Retries the sync with the "_stanze" entry of the input when it is a map
internal class RoomsFilterRule : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    val roomsKey = "_stanze"

    override fun invoke(
        state: FiltersState,
        filter: FilterDefinition,
        input: Map<String, Any?>,
    ): SyncResult {
        // A missing or non-map entry gives a null extra, and the result is still a RETRY.
        val extra = input[roomsKey] as? Map<String, Any?>
        return SyncResult(SyncResult.Status.RETRY, data = extra)
    }
}
