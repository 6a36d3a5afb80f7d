/*
 * Shared defaults for filter definitions: blank title and label, null icon, the "0" indifferent
 * option, no triggers, and always-visible.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

internal object FilterDefinitions {
    val emptyTitle: ValueFilterProvider<String> = ofBlock { _, _ -> "" }
    val emptyLabel: (FilterBinding) -> String = { _ -> "" }
    val nullOption: ValueFilterProvider<Int?> = ofBlock { _, _ -> null as Int? }
    val defaultOption: FilterOption = FilterOption("0", StringResourceBlock(R.string._indifferente))
    val unitValue = emptyList<(FiltersState, Map<String, String>) -> Unit>()

    /**
     * The sync rule has one key, the trigger's key or else the filter id, and passes the handler
     * through unchanged.
     */
    fun createFilterValue(trigger: FilterDefinition.Trigger, id: String) = FilterDefinition.SyncRule(
        keys = listOf(trigger.key ?: id),
        handler = trigger.handler,
    )
    /**
     * Ignores all arguments and returns an empty list, not null.
     */
    val noOpApply: (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? = { _, _, _ -> emptyList<Any>() }
    val trueVisibility: (FiltersState) -> Boolean = { true }
}
