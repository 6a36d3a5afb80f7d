package app.filter.rows

import app.search.sync.SyncResult
import it.mivenia.android.filters.domain.FiltersState

// Resolves the "extraFields" entry through the state and retries the sync with the result
internal object ExtraFieldsFilterRule : (FiltersState, FilterDefinition, Map<String, Any?>) -> SyncResult {
    override fun invoke(state: FiltersState, filter: FilterDefinition, input: Map<String, Any?>): SyncResult {
        // A missing "extraFields" entry leaves params null; any other value is deserialized from
        // its string form.
        val params = input.get("extraFields")?.let { state.deserialize(it.toString()) }
        return SyncResult(SyncResult.Status.RETRY, data = params)
    }
}
