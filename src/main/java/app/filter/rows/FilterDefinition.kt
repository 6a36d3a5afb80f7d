/*
 * Describes one filter row as a bundle of provider functions and options that other code calls
 * with the current FiltersState. Items come from the data provider, or from remoteSource for
 * CACHED_REMOTE, depending on format. Values come from the keys provider, with a caller default
 * when that gives nothing. firstValue, values and findItem all go through resolveValues or
 * resolveItems. The nested classes pair a key or keys with an optional handler that returns a sync
 * result.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import app.search.sync.SyncResult as SearchSyncResult

/**
 * By default both keys and syncRule hold a list with just this definition's id, and summaryKey
 * reads the entry's "summaryKey" as an Int, giving null when it is absent or not numeric.
 */
abstract class FilterDefinition(
    val id: String,
    val section: FilterType?,
    val format: FilterKeyMode = FilterKeyMode.NONE,
    val keys: ValueFilterProvider<List<String>> = ofBlock<List<String>> { state, entry -> listOf(id) },
    val icon : ValueFilterProvider<Int?> = FilterDefinitions.nullOption,
    val title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    val defaultValue: Any? = null,
    val summaryKey: ValueFilterProvider<Int?> = ofBlock<Int?> { state, entry -> entry["summaryKey"]?.toIntOrNull() },
    val data: ListFilterProvider<FilterOption> = ofList(emptyList()),
    val remoteSource: FilterValues? = null,
    val visibility: (FiltersState) -> Boolean = FilterDefinitions.trueVisibility,
    val cleanup: Function3<FiltersState, FilterDefinition, Map<String, Any?>, Any?> = FilterDefinitions.noOpApply,
    val triggers: List<Function2<FiltersState, Map<String, String>, Unit>> = FilterDefinitions.unitValue,
    val valueMappings: Map<String, String>? = null,
    val grouping: RowRendererHolder? = null,
    val wsKeys : List<String> = emptyList(),
    val onSelect: Function2<FiltersState, FilterDefinition, SearchPropertiesWrapper>? = null,
    val syncRule: SyncRule = SyncRule(listOf(id)),
    val labelProvider: (FilterBinding) -> String = FilterDefinitions.emptyLabel
) {

    // Throws NoSuchElementException when the keys provider returns an empty list and the default
    // is empty too.
    fun firstValue(state: FiltersState, default: List<String> = emptyList()): String
        = values(state, default).first()

    // No context is passed here, so the keys provider always gets a null context from this path.
    fun values(state: FiltersState, default: List<String> = emptyList()): List<String>
        = resolveValues(state, default)

    fun resolveItems(state: FiltersState, context: Map<String, String>? = null): List<FilterElement>{
        return when(format){
            FilterKeyMode.NONE -> emptyList()
            // All list-backed modes share the data provider, and a null context is turned into an
            // empty map before the call.
            FilterKeyMode.MEMORY, FilterKeyMode.IDS, FilterKeyMode.NAMES, FilterKeyMode.KEYWORDS, FilterKeyMode.NUMERIC, FilterKeyMode.VALUES -> data.block(state, context.orEmpty())
            FilterKeyMode.CACHED_REMOTE -> {
                // CACHED_REMOTE needs a remoteSource: a null one throws IllegalArgumentException
                // here.
                val source = requireNotNull(remoteSource)
                source.data(state, source)
            }
        }
    }

    fun resolveValues(state: FiltersState, default: List<String> = emptyList(), context: Map<String, String>? = null): List<String>{
        // On the right side, keys still refers to the property. Only after this line does the
        // local name shadow it.
        val keys = keys.resolve(state, context)
        // An empty key list falls back to the default, so with no keys and no default the result
        // is empty.
        return if(keys.isNotEmpty()) keys else default
    }

    // Rebuilds the full item list on each call and returns the first match. A null id matches an
    // item whose getId() returns null.
    fun findItem(state: FiltersState, id: String?): FilterElement?
        = resolveItems(state).find { it.getId() == id }

    class Summary(
        val entry: Pair<String, String>,
        val handler: Function3<FiltersState, FilterDefinition, Map<String, Any?>, SearchSyncResult>? = null
    )

    class Trigger(
        val key: String? = null,
        val handler: Function3<FiltersState, FilterDefinition, Map<String, Any?>, SearchSyncResult>? = null
    )

    class SyncRule(
        val keys: List<String>,
        val handler: Function3<FiltersState, FilterDefinition, Map<String, Any?>, SearchSyncResult>? = null
    )

}
