package it.mivenia.android.filters.domain

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import java.io.Closeable
import app.search.mapping.FiltersStore
import picker.PickerItem
import app.row.RowFilter
import app.row.RowModel
import app.filter.rows.FilterActions
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterValuesProvider
import app.filter.rows.GeoManagers
import app.filter.rows.SearchValidityResult

/**
 * Class interface that represents a class that is able to handle search filters.
 */
interface FiltersApi : FiltersStore, FilterActions, FilterValuesProvider, Closeable {

    /**
     * Default parameter maps, on their key definition
     */
    companion object FilterConstants {
        /**
         * Shared single instances built with mapOf, so they are read-only; callers that need extra
         * entries copy them into a mutable map first.
         */
        val SEARCH_LOADED_PARAMS = mapOf("search_loaded" to "0")
        /**
         * mapOf keeps declaration order, so row_key iterates before row_type when these entries
         * are merged into other parameters.
         */
        val ROW_KEY_PARAMS = mapOf("row_key" to "luogo", "row_type" to "rowfilter")
    }

    /**
     * @see FiltersState
     */
    val state: FiltersState


    /**
     * Declared here as well as in BaseFilters. Nothing here promises an order or a non-empty list,
     * so callers must handle an empty result.
     */
    val selectedFilters: List<FilterDefinition>

    /**
     * Retrieve the current selected filter
     */
    val currentFilter: FilterDefinition

    /**
     * Retrieve the first filter
     */
    val firstFilter: FilterDefinition

    /**
     * Retrieve the complete current list of filter which support the current search type
     */
    val filterList: List<FilterDefinition>

    /**
     * Retrieve the ongoing param validity
     */
    val placeholder: SearchValidityResult

    /**
     * Retrieve the full consistent list of parameters which describes this implementation.
     */
    val params: Map<String, Any>

    /**
     * Retrieve the current query params.
     */
    val queryParams: LinkedHashMap<String, String>


    /**
     * The [GeoManagers] instance.
     */
    val sortOrder: GeoManagers

    /**
     * @return a [Map] with selected filters keys and related values.
     */
    val selectionMap: MutableMap<String, Any>

    /**
     * @return determine whether the current Location is available inside the current search.
     */
    fun isInLocation(location: Location?): Boolean

    /**
     * Handle a search instance and update runtime filters accordingly
     */
    fun applySearch(search: Search?)

    /**
     * @return the label for a given [keyLabel].
     */
    fun getLabelFor(keyLabel: String): String

    /**
     * Create a runtime listener which can be attached to the current runtime filter to handle value changes.
     */
    fun createListener(model: RowModel): RowFilter?

    /**
     * @return [Collection] of [FilterDefinition] which support selected [row]
     */
    fun getFiltersFor(row: String?): Collection<FilterDefinition>

    /**
     * Push a list of update values for a specific [filter] model
     *
     * @param filter the runtime filter model in which [values] are going to be inserted. The filter must support the values items
     * @param values the map of content
     */
    fun setFilter(filter: FilterDefinition, values: Map<String, String>)

    /**
     * @return [Boolean] value which indicates if the filter is selected.
     */
    fun isSelected(model: RowModel?): Boolean

    /**
     * @return true if the given [values] are valid
     */
    fun isValid(values: Map<String, String>): Boolean

    /**
     * Checks [values] against the given picker items.
     */
    fun matches(values: Map<String, String>, first: PickerItem?, second: PickerItem?): Boolean

    /**
     * Reset the current filters
     */
    fun clear()

    /**
     * Whether these filters are enabled.
     */
    val isEnabled: Boolean

    /**
     * Formats the [string] resource with the given [args].
     */
    fun getString(string: Int, identifier: Int?, vararg args: Any): String

    /**
     * Sets [values] on the given [filter].
     */
    fun setFilterValues(filter: FilterDefinition, values: Map<String, String>?)

}
