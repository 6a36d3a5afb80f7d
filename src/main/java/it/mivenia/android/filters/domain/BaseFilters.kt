package it.mivenia.android.filters.domain

import app.filter.rows.FilterActions
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterObservableProvider
import app.filter.rows.FilterPredicate
import app.filter.rows.FilterValuesProvider

/**
 * Basic definition of filter support for a specific search type
 */
abstract class BaseFilters : FilterActions, FilterObservableProvider, FilterValuesProvider, FilterPredicate {

    /**
     * The complete current list of filter which support the current search type
     */
    abstract val filterList: List<FilterDefinition>

    /**
     * The filters split into groups, on their group keys
     */
    abstract val filtersByGroup: Map<String, List<FilterDefinition>>

    /**
     * The set of the supported keys for the current filter type
     */
    abstract val keys: Set<String>

    abstract val selectedFilters: List<FilterDefinition>

    /**
     * Retrieve the first filter
     */
    abstract val firstFilter: FilterDefinition

    /**
     * Retrieve all the filters available, on their related keys
     */
    abstract val filters: Map<String, FilterDefinition>

    /**
     * Retrieve the current selected filter
     */
    abstract val currentFilter: FilterDefinition

    /**
     * Retrieve the label identified by [keyLabel]
     */
    abstract fun getLabelFor(keyLabel: String): String

    abstract val name: String

    /**
     * Returns the keys of all the filters, except the one of [model] and the given [exceptions]
     */
    fun filterKeysExcept(model: FilterDefinition, vararg exceptions: String): ArrayList<String> {
        // Copies the keys, so the filters map is never changed; removing a model id that is not a
        // key does nothing.
        return filters.keys.toMutableSet()
            .apply { remove(model.id) }
            .run {
                // Duplicate exceptions collapse into the set, and names that are not keys are
                // ignored.
                if (exceptions.isNotEmpty()) {
                    removeAll(
                        exceptions.toSet()
                    )
                }
                // toMutableSet keeps the key order. E.g. keys a, b, c with model a and exception
                // "c" gives [b].
                ArrayList(this)
            }
    }

    /**
     * Drop all the selections inside the current implementation
     */
    abstract fun reset()
}
