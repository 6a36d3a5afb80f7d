/*
 * Adapts a BaseFilters model set to FiltersApi. It builds one FiltersState at construction and
 * reads and writes filter values through it, while search requests, ad and state application and
 * several properties are forwarded to the models. The params getter walks the filters of the root
 * group and turns each visible one into a map that describes a UI row, chosen by its FilterType.
 * createListener turns one such row back into the detail map for that filter. applySearch needs an
 * empty selection and runs before rows are read; close empties the selection again, and clear
 * restores the shared SEARCH_LOADED_PARAMS.
 */
package it.mivenia.android.filters.domain

import android.content.Context
import com.google.gson.reflect.TypeToken
import app.filter.rows.CategoryFilter
import app.filter.rows.CheckboxFilter
import app.filter.rows.DoublePickerFilter
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterKeyMode
import app.filter.rows.FilterType
import app.filter.rows.GeoManagers
import app.filter.rows.FilterNumericValue
import app.filter.rows.SearchValidityResult
import app.filter.rows.SelectionCheckboxFilter
import app.filter.rows.toIndexedMap
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import json.JsonSerializer
import app.locality.search.toSearchParams
import logging.Log2
import lu.lorbevan.android.R
import app.search.mapping.SearchMapper
import app.search.ui.SearchResultsTitle
import picker.PickerItem
import app.geo.province.ProvinceLabelProvider
import app.row.RowFilter
import app.row.RowModel
import search.wiring.LocationSource
import kotlin.math.abs

/**
 * context is used only to build state. geoManagers is kept public and is also returned as
 * sortOrder.
 */
open class KotlinFiltersRuntimeEnvironment(
    context: Context,
    private val models: BaseFilters,
    val geoManagers: GeoManagers,
) : FiltersApi {

    /**
     * Built once per instance and given this environment, so state can call back into it. Every
     * getter below reads this live state and keeps no separate copy.
     */
    override val state = FiltersState(
        models,
        context,
        this,
        JsonSerializer(AppProvider.gson()),
        ProvinceLabelProvider(context),
    )

    /**
     * The state and geoManagers passed by the caller are forwarded as given; this instance's own
     * fields are not used here.
     */
    override fun buildSearchRequest(
        state: FiltersState,
        search: Search?,
        suggestSearch: LocationSource?,
        geoManagers: GeoManagers,
    ) = models.buildSearchRequest(state, search, suggestSearch, geoManagers)

    /**
     * Wraps the search params in a new LinkedHashMap, so adding or removing entries on the result
     * does not change the map that getSearchParams returned.
     */
    override fun getFilters(): LinkedHashMap<String, Any?> = LinkedHashMap(state.getSearchParams())

    /**
     * Collects chips in two passes: first for the current filter, keyed by the first value key it
     * resolves with no hints, then for every filter of the root group. The same affectedGroup and
     * result are passed to each call.
     */
    fun updateFilter(r: UriResult, affectedGroup: String) {
        // first() throws NoSuchElementException when the current filter resolves no value keys.
        state.runtime.currentFilter.let { previous ->
            state.collectChips(
                previous.resolveValues(state, emptyList(), null).first(),
                previous,
                affectedGroup,
                r,
            )
        }

        // The root group id is whatever the state holds for the first filter's id, as text. For
        // example, a stored value of "12" selects the group "12" in filtersByGroup.
        val rootId = state.getInitialValue(state.runtime.firstFilter.id).toString()
        val filters = state.filtersByGroup[rootId]
            ?: throw NoSuchElementException("Missing filters for root $rootId")
        for (filter in filters) {
            state.collectChips(
                filter.id,
                filter,
                affectedGroup,
                r,
            )
        }
    }

    /**
     * The cast throws ClassCastException when models.observe returns something other than a
     * SearchResultsTitle.
     */
    fun getFilterConfig() = models.observe(state) as SearchResultsTitle

    fun loadFilters(map: Map<String, Any?>) {
        // restoreState receives the whole map. applySearch, setFilters and this method all load
        // values through this path.
        state.restoreState(map)
    }

    /**
     * Removes the excluded ids from the current filter ids and counts what remains; excluded ids
     * that are absent are ignored. For example, ids a, b, c with b, d excluded gives 2.
     */
    fun countMatching(idsToExclude: Set<String>): Int {
        val filters = state.getCurrentFilters()
        return (filters.ids - idsToExclude).size
    }

    fun serialize(searchParams: LinkedHashMap<String, Any?>): String {
        // The anonymous TypeToken subclass keeps the full generic type, so the serializer is told
        // the map's declared type rather than only its runtime class.
        val type = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type
        return state.serializer.toJson(searchParams, type)
    }

    /**
     * Recomputed against the state on every read.
     */
    override val isEnabled get() = state.models.matches(state)

    fun getLocationFilter(): FilterDefinition {
        // "luogo" is the location filter key; isInLocation and placeholder use the same key.
        return state.getFilter("luogo")
    }

    override fun applySearch(search: Search?) {
        Log2.debug(TAG, "load search")

        // Throws IllegalStateException when a selection is already present, so a second load on
        // one instance fails until close empties selectedValues.
        check(state.selectedValues.isEmpty()) { "Runtime environment has already loaded a search" }

        loadFilters(
            if (search == null) {
                FiltersApi.SEARCH_LOADED_PARAMS
            } else {
                // The "search_loaded" marker is added to the mapped search. A null search loads
                // the shared SEARCH_LOADED_PARAMS instead, the same map clear() restores.
                SearchMapper.toSearchMap(search).apply {
                    put("search_loaded", "1")
                }.toMap()
            },
        )
    }

    /**
     * Rebuilt on every read from the root group of the current state. Each visible filter adds
     * zero or more row maps to result, in group order. Some branches also write resolved values
     * back into the state, so a read can change state.
     */
    override val params: Map<String, Any> get() {
        val result = ArrayList<Any?>()

        val rootId = state.getInitialValue(state.runtime.firstFilter.id).toString()
        val filters = state.filtersByGroup[rootId]
            ?: throw NoSuchElementException("Missing filters for root $rootId")

        for (filter in filters) {
            // Hidden filters add no row. Visibility is checked against the state as it is at this
            // point of the loop.
            if (!filter.visibility.invoke(state)) continue

            val nonNullKey: String = filter.id
            val title: String = filter.title.resolve(state, null)
            val icon: Int? = filter.icon.resolve(state, null)
            val section = filter.section
            // rowBuilder is the state's change listener. Its state serves as rowState in most
            // branches, and its helpers append rows directly for accordion and tab filters.
            val rowBuilder = state.changeListener
            val defaultValue = filter.defaultValue
            val data = filter.data

            when (section) {
                FilterType.GROUPED_SECTIONS -> {
                    val rowState = rowBuilder.state
                    // A value of "0" means nothing is chosen; the filter's default is used when no
                    // value is stored.
                    val currentValue = rowState.getValueOrDefault(defaultValue, nonNullKey)
                    val hasSelection = currentValue != "0"
                    // The clear button shows only for a real selection on a filter without a
                    // default. For example, value "3" with a null default gives "1", while value
                    // "3" with default "1" gives "0".
                    val remove = if (hasSelection && defaultValue == null) "1" else "0"

                    // Writes the resolved value, which may be the default, back under the key so
                    // later reads find it stored. "0" is never written here.
                    if (hasSelection) rowState.putValue(currentValue, nonNullKey)

                    val sectionHeader = mapOf(
                        "row_type" to "row_grouped_sections_header",
                        "row_key" to "row_grouped_sections_header_$nonNullKey",
                        "row_title" to title,
                        "row_show_clear" to remove,
                        "row_hidden" to "0",
                    )
                    result.add(sectionHeader)

                    for (i in data.list(rowState)) {
                        // Row keys for grouped radio rows come from FiltersState.getGroupedRowRadioId
                        // so they match what the state expects.
                        val rowKey = rowState.getGroupedRowRadioId(nonNullKey, i.elementId)
                        val l = i.getName().invoke(rowState)
                        // Compared with ==, so the stored value marks an element only when it
                        // equals that element's id in both type and content.
                        val s = if (currentValue == i.elementId) "1" else "0"

                        val item = mapOf(
                            "row_type" to "rowradio_grouped",
                            "row_key" to rowKey,
                            "row_label" to l,
                            "row_value" to s,
                            "row_filter" to i.elementId,
                            "row_hidden" to "0",
                        )
                        result.add(item)
                    }
                }

                FilterType.PICKER, FilterType.DOUBLE_PICKER, FilterType.MULTI_PICKER -> {
                    val rowState = rowBuilder.state
                    // Starts as the row's filter but may be replaced by a child filter, whose
                    // default and elements then supply the label.
                    var current = filter
                    val valueK: String
                    val isSelected: Boolean

                    when (section) {
                        FilterType.PICKER -> when (current.format) {
                            FilterKeyMode.IDS -> {
                                // Resolving with the filter's own id returns the key that actually
                                // holds the value. When that key differs, it names a child filter.
                                val actualFilterKey = current.resolveValues(rowState, listOf(nonNullKey)).first()

                                // For child filters resolve child value
                                if (actualFilterKey != nonNullKey) {
                                    current = rowState.getFilter(actualFilterKey)
                                }

                                val value = rowState.getValueOrDefault(current.defaultValue, actualFilterKey)
                                valueK = rowState.findElement(value.toString(), current).getName().invoke(rowState)
                                // Any stored value other than "0" counts as a selection, including
                                // a default.
                                isSelected = value != "0"
                            }

                            else -> error("Format not recognized!")
                        }

                        FilterType.DOUBLE_PICKER -> {
                            // Throws IllegalArgumentException unless the filter resolves exactly
                            // two value keys, one for each end of the range.
                            require(current.resolveValues(rowState).size == 2) { "Filter with type DOUBLE_PICKER" }

                            // Both ends default to the remote source's empty value, or 0L when
                            // there is no remote source.
                            val child = current.remoteSource?.emptyValue ?: 0L

                            val firstKey = current.resolveValues(rowState)[0]
                            val secondKey = current.resolveValues(rowState)[1]

                            val firstValue = rowState.getValueOrDefault(child, firstKey)
                            val secondValue = rowState.getValueOrDefault(child, secondKey)

                            val data = rowState.buildFormattedMap(
                                current,
                                firstValue?.toString(),
                                secondValue?.toString(),
                            )
                            // buildFormattedMap supplies the display label under "formatted". The
                            // cast below throws when "has_values_selected" is missing or is not a
                            // Boolean.
                            valueK = data["formatted"].toString()
                            isSelected = data["has_values_selected"] as Boolean
                        }

                        FilterType.MULTI_PICKER -> {
                            val actualFilterKey = current.resolveValues(rowState, listOf(nonNullKey)).first()

                            // For child filters resolve child value
                            if (actualFilterKey != nonNullKey) {
                                current = rowState.getFilter(actualFilterKey)
                            }

                            // The value is a comma-separated id list. "0" is used when nothing is
                            // stored, so it splits into a single id.
                            val value = rowState.getValueOrDefault("0", actualFilterKey).toString()
                            val ids = value.split(",")

                            // A single id shows that element's name. Several ids show a count, so
                            // "3,7,9" yields the plural text for 3.
                            valueK = if (ids.size == 1) {
                                rowState.findElement(ids.first(), current).getName().invoke(rowState)
                            } else {
                                val string = current.summaryKey.resolve(rowState, null)
                                // The filter's summaryKey resource is used when it resolves;
                                // otherwise the generic plural resource is used.
                                rowState.getQuantityOrString(string ?: R.plurals.__ld_selezionati, ids.size)
                            }
                            isSelected = value != "0"
                        }

                        else -> error("Invalid filter type $section")
                    }

                    val row = mapOf(
                        "row_type" to "rowfilter",
                        "row_key" to nonNullKey,
                        "row_title" to title,
                        "row_icon" to icon,
                        "row_label" to valueK,
                        "row_selected" to if (isSelected) "1" else "0",
                        "row_hidden" to "0",
                    )
                    result.add(row)
                }

                FilterType.ACCORDION_SINGLE_MULTI -> {
                    // Accordion rows are built and appended by the row builder itself.
                    rowBuilder.addRadioRow(filter, nonNullKey, title, icon, result)
                }

                FilterType.CHECKBOX_GROUP -> {
                    val rowState = rowBuilder.state
                    // A group without elements adds no row at all.
                    if (data.list(rowState).isNotEmpty()) {
                        val groupRow = mutableMapOf<String, Any?>(
                            "row_type" to "rowcheckboxes",
                            "row_key" to "rowcheckboxes_$nonNullKey",
                            "row_icon" to icon,
                            "row_title" to title,
                            "row_show_clear" to "0",
                            "row_hidden" to "0",
                        )

                        val children = mutableMapOf<String, Any?>()
                        var itemLabel: String? = null
                        var selectedCount = 0
                        // Each element keeps its own on/off value under its element id, where "1"
                        // means checked.
                        data.list(rowState).forEachIndexed { index, element ->
                            val name = element.getName().invoke(rowState)
                            val id = element.elementId
                            val checked = rowState.getValueOrDefault("0", id)

                            if (checked == "1") {
                                selectedCount++
                                if (itemLabel == null) {
                                    itemLabel = name
                                }
                            }

                            val row = mapOf(
                                "row_type" to "rowcheckbox_grouped",
                                "row_key" to "rowcheckbox_grouped_$id",
                                "row_label" to name,
                                "row_value" to if (checked == "1") "1" else "0",
                                "row_filter" to "1",
                                "row_hidden" to "0",
                            )
                            children[index.toString()] = row
                        }

                        groupRow["row_value"] = children
                        // row_selected is decided before the count suffix is added. It is "1"
                        // whenever at least one element is checked.
                        groupRow["row_selected"] = if (itemLabel != null) "1" else "0"

                        // For example, three checked elements whose first is named "Garage" give
                        // the label "Garage (+2)".
                        if (selectedCount > 1) {
                            itemLabel = "$itemLabel (+${selectedCount - 1})"
                        }
                        groupRow["row_label"] = itemLabel
                        result.add(groupRow)
                    }
                }

                FilterType.CHECKBOXES -> {
                    val rowState = rowBuilder.state
                    if (data.list(rowState).isNotEmpty()) {
                        val groupRow = mutableMapOf<String, Any?>(
                            "row_type" to "rowcheckboxes",
                            "row_key" to "rowcheckboxes_$nonNullKey",
                            "row_icon" to icon,
                            "row_title" to title,
                            "row_show_clear" to "0",
                            "row_hidden" to "0",
                        )

                        // The value holds the selected ids separated by commas
                        val selectedValue = rowState.getValueOrDefault("", nonNullKey)?.toString() ?: ""
                        // Unlike CHECKBOX_GROUP, all choices live in one value under the filter
                        // key. For example, "2,5" checks the elements with ids 2 and 5. This
                        // branch sets no row_selected or row_label.
                        val selectedIds = selectedValue.split(",").toSet()

                        val children = mutableMapOf<String, Any?>()
                        data.list(rowState).forEachIndexed { index, element ->
                            val elementKey = "$nonNullKey#${element.elementId}"
                            val checked = selectedIds.contains(element.elementId)

                            val row = mapOf(
                                "row_type" to "rowcheckbox",
                                "row_key" to "rowcheckbox_$elementKey",
                                "row_label" to element.getName().invoke(rowState),
                                "row_value" to if (checked) "1" else "0",
                                "row_filter" to "1",
                                "row_hidden" to "0",
                            )
                            children[index.toString()] = row
                        }

                        groupRow["row_value"] = children
                        result.add(groupRow)
                    }
                }

                FilterType.SINGLE_SELECTION_CHECKBOXES -> {
                    val rowState = rowBuilder.state
                    if (data.list(rowState).isNotEmpty()) {
                        val groupRow = mutableMapOf<String, Any?>(
                            "row_type" to "single_selection_rowcheckboxes",
                            "row_key" to "single_selection_rowcheckboxes_$nonNullKey",
                            "row_icon" to icon,
                            "row_title" to title,
                            "row_show_clear" to "0",
                            "row_hidden" to "0",
                        )

                        // A first key other than the filter id points at another filter. That key
                        // is treated as the checked id only when its filter is a CheckboxFilter
                        // whose value is "1". In every other case the value stored under this
                        // filter's own key is used.
                        val firstKey = filter.firstValue(rowState, listOf(nonNullKey))
                        var checkedValueId: Any? = firstKey
                        if (firstKey != nonNullKey) {
                            if (rowState.getFilter(firstKey) !is CheckboxFilter ||
                                rowState.getValueOrDefault("0", firstKey) != "1"
                            ) {
                                checkedValueId = rowState.getValueOrDefault("0", nonNullKey)
                            }
                        } else {
                            checkedValueId = rowState.getValueOrDefault("0", nonNullKey)
                        }

                        val children = mutableMapOf<String, Any?>()
                        var itemLabel: String? = null
                        data.list(rowState).forEachIndexed { index, element ->
                            val value = checkedValueId == element.elementId
                            val name = element.getName()
                            // Only a matching element sets the label. When none matches, row_label
                            // stays null and row_selected is "0".
                            if (value) itemLabel = name.invoke(rowState)

                            val row = mapOf(
                                "row_type" to "single_selection_rowcheckboxes",
                                "row_key" to "single_selection_rowcheckboxes_${nonNullKey}_${element.elementId}",
                                "row_label" to name.invoke(rowState),
                                "row_value" to if (checkedValueId == element.elementId) "1" else "0",
                                "row_filter" to element.elementId,
                            )
                            children[index.toString()] = row
                        }

                        groupRow["row_value"] = children
                        groupRow["row_selected"] = if (itemLabel != null) "1" else "0"
                        groupRow["row_label"] = itemLabel

                        // row_single_row is present only on SelectionCheckboxFilter instances.
                        if (filter is SelectionCheckboxFilter) {
                            groupRow["row_single_row"] = if (filter.singleSelection) "1" else "0"
                        }

                        result.add(groupRow)
                    }
                }

                FilterType.STEPPER -> {
                    val rowState = rowBuilder.state
                    val currentValue = rowState.getValueOrDefault(defaultValue, nonNullKey).toString()
                    // As with grouped sections, a non-"0" value, default included, is written back
                    // to the state.
                    if (currentValue != "0") rowState.putValue(currentValue, nonNullKey)

                    val sectionHeader = mutableMapOf<String, Any?>(
                        "row_type" to "rowstepper",
                        "row_key" to "row_stepper_$nonNullKey",
                        "row_title" to title,
                        "row_icon" to icon,
                    )

                    val children: MutableMap<String, Any?> = mutableMapOf()
                    data.list(rowState).forEachIndexed { index, i ->
                        val key = "rowradio_grouped_${nonNullKey}_${i.elementId}"
                        val name = i.getName().invoke(rowState)
                        val s = i.elementId

                        val child = mapOf(
                            "row_type" to "rowradio_grouped",
                            "row_key" to key,
                            "row_label" to name,
                            "row_value" to if (currentValue == s) "1" else "0",
                            "row_filter" to s,
                        )
                        children[index.toString()] = child
                    }
                    sectionHeader["row_value"] = children
                    result.add(sectionHeader)
                }

                FilterType.BUBBLE_SELECTOR -> {
                    val rowState = rowBuilder.state
                    val currentValue = rowState.getValueOrDefault(defaultValue, nonNullKey).toString()
                    if (currentValue != "0") rowState.putValue(currentValue, nonNullKey)

                    val sectionHeader = mutableMapOf<String, Any?>(
                        "row_type" to "rowbubbleselector",
                        "row_key" to "row_bubble_selector_$nonNullKey",
                        "row_title" to title,
                        "row_icon" to icon,
                    )

                    val children: MutableMap<String, Any?> = mutableMapOf()
                    data.list(rowState).forEachIndexed { index, i ->
                        val description = i.description
                            ?: throw IllegalArgumentException("Missing descriptionKey from ${i.elementId}")
                        val key = "rowradio_grouped_${nonNullKey}_${i.elementId}"

                        val child = mapOf(
                            "row_type" to "rowradio_grouped",
                            "row_key" to key,
                            "row_label" to i.getName().invoke(rowState),
                            "row_description" to description.invoke(rowState),
                            "row_value" to if (currentValue == i.elementId) "1" else "0",
                            "row_filter" to i.elementId,
                        )
                        children[index.toString()] = child
                    }
                    sectionHeader["row_value"] = children
                    result.add(sectionHeader)
                }

                FilterType.SWITCH -> {
                    val rowState = rowBuilder.state
                    // Switches read the initial value directly, with no default and no write-back.
                    val currentValue = rowState.getInitialValue(nonNullKey).toString()

                    val sectionHeader = mutableMapOf<String, Any?>(
                        "row_type" to "rowswitch",
                        "row_key" to "rowswitch_$nonNullKey",
                        "row_title" to title,
                        "row_icon" to icon,
                    )

                    val children: MutableMap<String, Any?> = mutableMapOf()
                    data.list(rowState).forEachIndexed { index, i ->
                        val key = "rowradio_grouped_${nonNullKey}_${i.elementId}"
                        val name = i.getName().invoke(rowState)
                        val s = i.elementId

                        val child = mapOf(
                            "row_type" to "rowradio_grouped",
                            "row_key" to key,
                            "row_label" to name,
                            "row_value" to if (currentValue == s) "1" else "0",
                            "row_filter" to s,
                        )
                        children[index.toString()] = child
                    }
                    sectionHeader["row_value"] = children
                    result.add(sectionHeader)
                }

                FilterType.RADIO_TEXT_GROUP -> {
                    val rowState = rowBuilder.state
                    // Read the same way as SWITCH; each child also carries the element's icon.
                    val currentValue = rowState.getInitialValue(nonNullKey).toString()

                    val sectionHeader = mutableMapOf<String, Any?>(
                        "row_type" to "rowradiotextgroup",
                        "row_key" to "rowradiotextgroup_$nonNullKey",
                        "row_title" to title,
                        "row_icon" to icon,
                    )

                    val children: MutableMap<String, Any?> = mutableMapOf()
                    data.list(rowState).forEachIndexed { index, i ->
                        val key = "rowradio_grouped_${nonNullKey}_${i.elementId}"
                        val name = i.getName().invoke(rowState)
                        val s = i.elementId

                        val child = mapOf(
                            "row_type" to "rowradio_grouped",
                            "row_key" to key,
                            "row_label" to name,
                            "row_icon" to i.icon,
                            "row_value" to if (currentValue == s) "1" else "0",
                            "row_filter" to s,
                        )
                        children[index.toString()] = child
                    }
                    sectionHeader["row_value"] = children
                    result.add(sectionHeader)
                }

                FilterType.TABS -> {
                    // Tab rows are built and appended by the row builder itself.
                    rowBuilder.addTabGroupRow(filter, nonNullKey, title, icon, result)
                }

                else -> Unit
            }
        }
        // Rows reach toIndexedMap in the order they were added. The cast to Map<String, Any> is
        // unchecked.
        return result.toIndexedMap { row -> row } as Map<String, Any>
    }

    /**
     * Builds the detail map for one row, or returns null for types without a detail view. The
     * filter id is the row key without its "type_" prefix; for example, type "rowfilter" with key
     * "rowfilter_price" gives "price". A key without that prefix is used as is.
     */
    override fun createListener(filter: RowModel): RowFilter? {
        val cleanFilterId = filter.key.removePrefix("${filter.type}_")
        val newFilter = state.getFilter(cleanFilterId)

        // Passed when resolving titles so they can differ in the detail section.
        val args = mapOf("section" to "filter_detail")
        val section = newFilter.section
        val format = newFilter.format
        val sectionType = section?.typeName
        val data = newFilter.data
        val title = newFilter.title
        val nonNullKey = newFilter.id

        return when (section) {
            FilterType.DOUBLE_PICKER -> {
                val doubleFilter = newFilter as DoublePickerFilter

                // value0 is set here from the first value key but is overwritten below with the
                // raw or snapped value.
                val primitiveKey = newFilter.resolveValues(state, listOf(cleanFilterId), null)
                val values = linkedMapOf<String, Any?>(
                    "type" to sectionType,
                    "key" to cleanFilterId,
                    "title" to title.resolve(state, args),
                    "format" to format.formatName,
                    "value0" to state.getValueOrDefault("0", primitiveKey.first()).toString(),
                )

                // Must yield at least two keys; the first two hold the two ends of the range.
                val pickerKeyList = newFilter.resolveValues(state, emptyList(), null)
                val realFilter = newFilter.remoteSource
                val realFilterKey = realFilter?.emptyValue ?: 0L

                var realFilterValue0 = state
                    .getValueOrDefault(realFilterKey, pickerKeyList[0])
                    .toString()

                var realFilterValue1 = state
                    .getValueOrDefault(realFilterKey, pickerKeyList[1])
                    .toString()

                val closest0: String
                val closest1: String
                val elements: List<Any?> = when (format) {
                    FilterKeyMode.IDS -> {
                        closest0 = realFilterValue0
                        closest1 = realFilterValue1
                        data.list(state)
                    }

                    FilterKeyMode.NUMERIC -> {
                        require(format == FilterKeyMode.NUMERIC) {
                            "Cannot run function createPickerRange with format != NUMERIC"
                        }

                        // Numeric ranges need a remote source to supply their options; otherwise
                        // IllegalArgumentException is thrown.
                        requireNotNull(realFilter) {
                            "Model $nonNullKey must has values"
                        }

                        // Snap the stored values to the closest values offered by the picker
                        val list = realFilter.data.invoke(state, realFilter)
                        // Snap both stored values to the nearest picker option by absolute
                        // distance. For example, a stored 149000 with options 100000, 150000 and
                        // 200000 becomes 150000. Stored values must parse as Long, and every
                        // option must be a FilterNumericValue. With an empty list, the stored
                        // value is kept.
                        val closestValue0 = list.minByOrNull {
                            abs((it as FilterNumericValue).value - realFilterValue0.toLong())
                        } as FilterNumericValue?
                        val closestValue1 = list.minByOrNull {
                            abs((it as FilterNumericValue).value - realFilterValue1.toLong())
                        } as FilterNumericValue?

                        closest0 = closestValue0?.value?.toString() ?: realFilterValue0
                        closest1 = closestValue1?.value?.toString() ?: realFilterValue1
                        list
                    }

                    else -> error("Not implemented")
                }

                // In free input mode the raw stored values are shown. Otherwise both ends are
                // replaced with their snapped values, which for IDS are the same stored values.
                if (doubleFilter.ready) {
                    values["free_input_mode"] = "1"
                } else {
                    values["free_input_mode"] = "0"
                    realFilterValue0 = closest0
                    realFilterValue1 = closest1
                }

                val accordionTitle = when {
                    // When the source has a symbol, it is appended to the title resolved without
                    // args, for example "Price (EUR)". Otherwise the title is resolved with the
                    // detail args.
                    realFilter?.symbol != null -> "${title.resolve(state, null)} (${realFilter.symbol})"
                    else -> title.resolve(state, args)
                }

                values["title"] = accordionTitle
                values["value0"] = realFilterValue0
                values["value1"] = realFilterValue1

                // Both picker columns, indices 0 and 1, receive the same element list.
                FiltersState.putElementsData(0, elements, values, format, state)
                FiltersState.putElementsData(1, elements, values, format, state)
                FiltersState.createFilterInfo(values)
            }

            FilterType.ACCORDION_SINGLE_MULTI -> {
                val accordionFilter = newFilter as CategoryFilter

                val values = linkedMapOf<String, Any?>(
                    "type" to sectionType,
                    "key" to cleanFilterId,
                    "title" to title.resolve(state, args),
                    "format" to format.formatName,
                )

                // Accordions need the key of the filter that holds the parent choice; a null key
                // throws.
                val groupKey = accordionFilter.filterKey
                    ?: throw IllegalArgumentException("Filter $nonNullKey must have a non-null \"groupKey\" value")
                values["group_key"] = groupKey

                val groupFilter = state.getFilter(groupKey)
                // Only id-based groups can drive an accordion.
                require(groupFilter.format == FilterKeyMode.IDS) {
                    "Accordion is not supported for format != ids"
                }

                val elements = groupFilter.resolveItems(state, null)
                values["count"] = elements.size.toString()
                // count and value describe the parent choice: how many options there are and which
                // one is stored.
                values["value"] = state.getValueOrDefault("0", groupKey).toString()

                elements.forEachIndexed { index, element ->
                    values["name$index"] = element.getName().invoke(state)
                    values["id$index"] = element.getId()
                    // childrenKeys maps a parent element id to its child filter key. Elements
                    // without a child get only a name and an id.
                    val childKey = accordionFilter.childrenKeys.invoke(state)[element.getId()]
                    if (childKey != null) {
                        values["key$index"] = childKey
                        val childFilter = state.getFilter(childKey)
                        val valueKey = childFilter.resolveValues(state, listOf(childKey), null).first()
                        values["value$index"] = state.getValueOrDefault("0", valueKey).toString()
                        // Child elements are listed with the group key bound to this parent's id,
                        // so each parent gets its own child options.
                        val childElements = childFilter.data.list(state, mapOf(groupKey to element.getId()))
                        // The parent's index tags this child's element data, so each parent's
                        // options are stored apart.
                        FiltersState.putElementsData(index, childElements, values, childFilter.format, state)
                    }
                }
                FiltersState.createFilterInfo(values)
            }

            FilterType.CHECKBOX_GROUP -> {
                val values = linkedMapOf<String, Any?>(
                    "type" to sectionType,
                    "key" to cleanFilterId,
                    "title" to title.resolve(state, args),
                    "format" to format.formatName,
                )

                // Adds one value entry per resolved option id, in resolution order, each
                // defaulting to "0".
                newFilter.resolveValues(state, listOf(cleanFilterId), null).forEachIndexed { index, optionId ->
                    values["value$index"] = state.getValueOrDefault("0", optionId).toString()
                }

                FiltersState.putElementsData(0, data.list(state), values, format, state)
                FiltersState.createFilterInfo(values)
            }

            FilterType.PICKER,
            FilterType.MULTI_PICKER,
            FilterType.SINGLE_SELECTION_CHECKBOXES,
            FilterType.TABS,
            -> {
                // Single-value types share one detail layout: the first value key gives value0 and
                // the filter's elements fill index 0.
                val primitiveKey = newFilter.resolveValues(state, listOf(cleanFilterId), null)
                val values = linkedMapOf<String, Any?>(
                    "type" to sectionType,
                    "key" to cleanFilterId,
                    "title" to title.resolve(state, args),
                    "format" to format.formatName,
                    "value0" to state.getValueOrDefault("0", primitiveKey.first()).toString(),
                )
                FiltersState.putElementsData(0, data.list(state), values, format, state)
                FiltersState.createFilterInfo(values)
            }

            else -> null
        }
    }

    /**
     * Falls back to every known filter when groupKey is null or names no group.
     */
    override fun getFiltersFor(groupKey: String?): Collection<FilterDefinition> {
        if (groupKey != null) {
            val filters = state.filtersByGroup[groupKey]
            if (filters != null) {
                return filters
            }
        }
        return state.filtersByKey.values
    }

    override fun setFilter(filter: FilterDefinition, value: Map<String, String>) {
        // Triggers run in declaration order, each with the same value map.
        for (trigger in filter.triggers) {
            trigger.invoke(state, value)
        }
    }

    override fun setFilterValues(filter: FilterDefinition, value: Map<String, String>?) {
        // cleanup returns the keys of the filters to reset. Each value key of those filters is set
        // back to its filter's default, and a null map is treated as empty.
        for (key in filter.cleanup(state, filter, value.orEmpty()) as List<String>) {
            val dependentFilter = state.getFilter(key)
            for (valueKey in dependentFilter.resolveValues(state, listOf(key), null)) {
                Log2.debug("FiltersState", "Cleaning %s", valueKey)
                state.putValue(dependentFilter.defaultValue, valueKey)
            }
        }
    }

    override fun setFilters(filters: HashMap<String, Any?>) {
        loadFilters(filters)
    }

    /**
     * info must contain "key" and "type", otherwise !! throws NullPointerException. value0 and
     * value1 are added only when their picker item is present.
     */
    override fun matches(info: Map<String, String>, value0: PickerItem?, value1: PickerItem?): Boolean {
        return state.applyFilterParams(
            mutableMapOf(
                "key" to info["key"]!!,
                "type" to info["type"]!!,
            ).apply {
                value0?.let { this["value0"] = it.value }
                value1?.let { this["value1"] = it.value }
            },
        )
    }

    override fun isInLocation(location: Location?): Boolean {
        var matching = false
        // A null location returns false without touching the state. Otherwise the location's
        // search params are checked as the "luogo" filter.
        if (location != null) {
            val filterData = toSearchParams(location).toMutableMap()
            filterData["key"] = "luogo"
            matching = state.applyFilterParams(filterData)
        }
        return matching
    }

    override fun isValid(filterData: Map<String, String>) = state.applyFilterParams(filterData)

    override fun valuesFor(filterKey: String, filterType: String, allowEmpty: Boolean): Map<String, String> {
        return models.valuesFor(filterKey, filterType, allowEmpty)
    }

    override fun applyAd(state: FiltersState, ad: Ad, params: LinkedHashMap<String, Any?>?) {
        models.applyAd(state, ad, params)
    }

    override val selectedFilters get() = models.selectedFilters

    override val firstFilter get() = models.firstFilter

    /**
     * Applies the model's key, type and filter to the state as a checkbox action. Returns false
     * only for a null model.
     */
    override fun isSelected(model: RowModel?): Boolean {
        if (model == null) return false
        val params = mapOf(
            "key" to model.key,
            "type" to model.type,
            "filter" to model.filter,
        )
        state.applyCheckboxAction(params)
        return true
    }

    override val filterList get() = models.filterList

    /**
     * Emptying selectedValues lets the applySearch check pass again on this instance.
     */
    override fun close() {
        Log2.debug(TAG, "close")
        state.selectedValues.clear()
    }

    override val currentFilter get() = models.currentFilter

    override fun getLabelFor(filterKey: String) = models.getLabelFor(filterKey)

    override fun getString(resourceId: Int, quantity: Int?, vararg args: Any): String =
        state.getQuantityOrString(resourceId, quantity, *args)

    override fun applyState(state: FiltersState, map: LinkedHashMap<String, Any?>?, geoManagers: GeoManagers) {
        models.applyState(state, map, geoManagers)
    }

    override val selectionMap get() = state.getSearchParams()

    /**
     * Copies the current filter values into a LinkedHashMap, turning each value into a string.
     */
    override val queryParams get() = LinkedHashMap(state.getCurrentFilters().values.mapValues { it.value.toString() })

    /**
     * The geo managers given to the constructor serve as the sort order.
     */
    override val sortOrder get() = geoManagers

    override val placeholder: SearchValidityResult get() {
        // A search counts as valid only when luogo_type holds one of six locality kinds. An empty
        // default or any other value is invalid.
        val type = state.getValueOrDefault("", "luogo_type")
        val isLocalitySelected = type == "city" ||
            type == "prov" ||
            type == "zones" ||
            type == "metro" ||
            type == "area" ||
            type == "point"
        val launchable = if (isLocalitySelected) "1" else "0"
        val missingKey = if (isLocalitySelected) "" else "luogo"
        // A valid search gets an empty reason; an invalid one gets the string asking for a
        // location.
        val reason = when {
            isLocalitySelected -> ""
            else -> state.getQuantityOrString(R.string._selezionare_luogo_per_effettuare_la_ricerca, null)
        }
        val map = mapOf(
            "launchable" to launchable,
            "missingkey" to missingKey,
            "reason" to reason,
        )
        var isLaunchable = false
        if (map["launchable"] != null) {
            isLaunchable = "1" == map["launchable"]
        } else {
            Log2.e("FiltersRuntimeEnv", "search launchable map is null", null)
        }

        val value = map["reason"]
        return SearchValidityResult(
            isValid = isLaunchable,
            reason = if (value is String) value else "",
        )
    }

    override fun clear() {
        // Loads the same params that applySearch(null) loads.
        state.restoreState(FiltersApi.SEARCH_LOADED_PARAMS)
    }

    private companion object {
        const val TAG = "KotlinFiltersRuntimeEnvironment"
    }
}
