package app.search.sync

import app.filter.rows.CategoryFilter
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterOption
import app.filter.rows.FilterKeyMode
import app.filter.rows.FilterSection
import app.filter.rows.isSelected
import app.filter.rows.toSection
import it.mivenia.android.filters.domain.FiltersState

/**
 * Framework for syncing filters based on the search data.
 */
object FilterSync {

    /**
     * Updates filter values based on the provided [data] map.
     * Each sync key is applied to the value key at the same index.
     *
     * @param state The current filters state.
     * @param model The filter definition to process.
     * @param data The data map containing potential new values for the filter.
     */
    private fun applyFilterValues(
        state: FiltersState,
        model: FilterDefinition,
        data: Map<String, Any?>
    ) {
        // Value keys line up with sync keys by index, so there must be at least as many value keys
        // as sync keys. Callers check this first: one and one for a single picker, two and two for
        // a range.
        val existing = model.resolveValues(state, emptyList(), null)
        when (model.format) {
            FilterKeyMode.IDS -> {
                for ((syncIndex, key) in model.syncRule.keys.withIndex()) {
                    val value = data[key] ?: continue
                    // The first option whose mapping holds the incoming value wins. With no match,
                    // this sync key is skipped and its stored value is left as it was.
                    val item = model.resolveItems(state, null).firstOrNull { option ->
                        (option as FilterOption).mapping.containsValue(value)
                    } ?: continue
                    if (isSelected(item.getId())) {
                        // This shadows the incoming value, which is only used for matching. The
                        // matched option id is stored under the value key at the same index.
                        val value = existing[syncIndex]
                        state.putValue(item.getId(), value)
                    }
                }
            }

            FilterKeyMode.VALUES, FilterKeyMode.NUMERIC -> {
                // Empty values and the "any" value are skipped, so they never overwrite a stored
                // value. For example, with "0" as any, data {min: 50, max: "0"} stores "50" under
                // the first value key and leaves the second untouched.
                val anyValue = model.remoteSource?.emptyValue?.toString() ?: "0"
                for ((syncIndex, key) in model.syncRule.keys.withIndex()) {
                    val value = data[key] ?: continue
                    if (value.toString().isNotEmpty() && value.toString() != anyValue) {
                        val existingValue = existing[syncIndex]
                        state.putValue(value.toString(), existingValue)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Orchestrates the synchronization of a filter's state with incoming data.
     * Delegates to specific logic based on the [FilterSection] and [FilterKeyMode].
     *
     * @param state The current filters state.
     * @param model The filter definition to sync.
     * @param data The data to sync with.
     * @return `true` if the synchronization should typically proceed to children/siblings, `false` otherwise.
     * @throws IllegalStateException If the sync logic for the given filter format is not implemented.
     */
    fun syncFilter(
        state: FiltersState,
        model: FilterDefinition,
        data: Map<String, Any?>
    ): Boolean {
        val syncRule = model.syncRule
        // Without a handler the section logic below runs on the original data, as if a handler had
        // asked for a retry.
        val result = syncRule.handler?.invoke(state, model, data) ?: SyncResult(
            SyncResult.Status.RETRY,
            data = data
        )
        return when (result.status) {
            SyncResult.Status.SUCCESS -> true

            SyncResult.Status.RETRY -> {
                val resultData = result.data
                // A retry with no data skips the built-in sync and still lets syncing proceed.
                if (resultData == null) {
                    true
                } else when (model.section.toSection()) {
                    FilterSection.STANDARD,
                    FilterSection.MORE_OPTIONS,
                    FilterSection.LOCALITY,
                    FilterSection.FILTERS_SHORTCUTS,
                    FilterSection.TECH_FEATURES,
                    FilterSection.MARKETING -> {
                        when (model.format) {
                            FilterKeyMode.IDS -> syncRadioGroup(
                                state = state,
                                model = model,
                                data = resultData,
                                keys = syncRule.keys
                            )
                            else -> error("syncRadioGroup not implemented for filter format ${model.format.name}")
                        }
                    }

                    FilterSection.SINGLE_PICKER -> {
                        val keys = syncRule.keys
                        require(keys.size == 1) { "Filter ${model.id} must have 1 sync key" }

                        // Checked here because applyFilterValues reads the value key at index 0.
                        val values = model.resolveValues(state, emptyList(), null)
                        require(values.size == 1) { "Filter ${model.id} must have 1 key: got ${values.size} $values" }

                        applyFilterValues(state = state, model = model, data = resultData)
                        true
                    }

                    FilterSection.RANGE_INPUT -> syncRangeInput(
                        state = state,
                        model = model,
                        data = resultData,
                        keys = syncRule.keys
                    )

                    FilterSection.CHECKBOX_LIST,
                    FilterSection.MULTI_SELECT,
                    FilterSection.CHIP_GROUP -> mapCheckboxes(
                        state = state,
                        model = model,
                        data = resultData,
                        keys = syncRule.keys
                    )

                    FilterSection.TOGGLE -> syncToggle(
                        state = state,
                        model = model,
                        data = resultData,
                        keys = syncRule.keys
                    )

                    // Binary filters write nothing and always let syncing proceed.
                    FilterSection.BINARY -> true

                    FilterSection.GROUP -> {
                        // a group syncs every child, even after one of them failed
                        var proceed = true
                        for (item in model.resolveItems(state, null)) {
                            if (!syncFilter(state, state.getFilter(item.getId()), resultData)) {
                                proceed = false
                            }
                        }
                        proceed
                    }

                    FilterSection.CATEGORIES -> {
                        val categoryTreeModel = model as CategoryFilter
                        val groupId = categoryTreeModel.filterKey;
                        val filterId = categoryTreeModel.id

                        requireNotNull(groupId) { "Missing group key in $filterId" }

                        val provider = requireNotNull(categoryTreeModel.childrenKeys) {
                            "Missing children keys in $filterId"
                        }
                        val group = state.getFilter(groupId)
                        // The group is synced first because the child to sync depends on the
                        // category it leaves in the state.
                        var proceed = syncFilter(state, group, resultData)

                        if (proceed) {
                            // The category is read under the group's first value key, with "0" as
                            // the fallback.
                            val category = state.getValueOrDefault("0", group.firstValue(state))
                            val childId = provider(state)[category]

                            // A category with no child filter keeps the group's result.
                            if (childId != null) {
                                val child = state.getFilter(childId)
                                proceed = syncFilter(state, child, resultData)
                            }
                        }
                        proceed
                    }
                }
            }

            SyncResult.Status.ERROR -> false
        }
    }

    /**
     * Synchronizes a group of radio buttons/single-selection filters.
     *
     * @param state The filters state.
     * @param model The filter definition.
     * @param data The data to apply.
     * @param keys The keys to sync.
     * @return always `true`.
     * @throws IllegalArgumentException If constraints are violated.
     */
    private fun syncRadioGroup(
        state: FiltersState,
        model: FilterDefinition,
        data: Map<String, Any?>,
        keys: List<String>
    ): Boolean {
        require(keys.size == 1) { "Filter ${model.id} must have 1 sync key" }

        val value = model.resolveValues(state, emptyList(), null);
        require(value.size == 1) { "Filter ${model.id} must have 1 key" }

        val targetKey = keys.first()
        // An absent key leaves the state unchanged and is not a failure.
        val targetValue = data[targetKey] ?: return true

        val item = model.resolveItems(state, null).firstOrNull { option ->
            (option as FilterOption).mapping.containsValue(targetValue)
        } ?: return true

        if (isSelected(item.getId())) {
            state.putValue(item.getId(), value.first())
        }
        return true
    }

    /**
     * Synchronizes a filter of type [FilterSection.TOGGLE]: when the data holds "1"
     * for the sync key, "1" is stored for the filter.
     *
     * @param state The filters state.
     * @param model The filter definition.
     * @param data The data to apply.
     * @param keys The keys to check for the boolean value.
     * @return always `true`.
     * @throws IllegalArgumentException If there is not exactly one sync key.
     */
    private fun syncToggle(
        state: FiltersState,
        model: FilterDefinition,
        data: Map<String, Any?>,
        keys: List<String>
    ): Boolean {
        require(keys.size == 1) { "Filter ${model.id} must have 1 sync key" }

        val targetKey = keys.first()
        val targetValue = data[targetKey]
        val flag = "1"
        // Only a value equal to the string "1" sets the toggle. The number 1, other values or a
        // missing key leave the state as is, so a set toggle is never cleared here.
        val set = targetValue == flag

        if (set) {
            val key = model.firstValue(state)
            state.putValue(flag, key)
        }
        return true
    }

    /**
     * Synchronizes a checkbox filter from a list or a comma-separated string of values.
     *
     * @param state The filters state.
     * @param model The filter definition.
     * @param data The data to interpret.
     * @param keys The keys in the data map.
     * @return always `true`.
     * @throws IllegalArgumentException If there is not exactly one sync key.
     * @throws IllegalStateException If the format is not supported.
     */
    private fun mapCheckboxes(
        state: FiltersState,
        model: FilterDefinition,
        data: Map<String, Any?>,
        keys: List<String>
    ): Boolean {
        require(keys.size == 1) { "Filter ${model.id} requires 1 sync key" }

        when (model.format) {
            FilterKeyMode.IDS -> {
                val key = keys.first()
                val value = data[key]
                if (value != null) {
                    // A present value of any other type yields no ids, so an empty string is
                    // stored and the previous selection is cleared. A missing key leaves the
                    // selection untouched.
                    val idsToSet = when (value) {
                        is List<*> -> value.map { it.toString() }
                        is String -> value.split(",")
                        else -> emptyList()
                    }
                    val items = model.resolveItems(state, null)
                    // Ids that match no option or fail isSelected are dropped. distinct keeps one
                    // entry when several incoming ids map to the same option. For example, "3,7,3"
                    // stores the two matched option ids once each, joined with a comma.
                    val mappedIds = idsToSet.mapNotNull { id ->
                        items.firstOrNull { (it as FilterOption).mapping.containsValue(id) }?.getId()?.takeIf { isSelected(it) }
                    }.distinct()
                    state.putValue(mappedIds.joinToString(","), model.firstValue(state))
                }
            }

            else -> error("mapCheckboxes not implemented for format ${model.format}")
        }
        return true
    }

    /**
     * Synchronizes a range input filter (Min-Max values).
     *
     * @param state The filters state.
     * @param model The filter definition.
     * @param data The data to apply.
     * @param keys Keys corresponding to the range values.
     * @return always `true`.
     * @throws IllegalArgumentException If there are not exactly two sync keys and two value keys.
     */
    private fun syncRangeInput(
        state: FiltersState,
        model: FilterDefinition,
        data: Map<String, Any?>,
        keys: List<String>
    ): Boolean {
        require(keys.size == 2) { "Filter ${model.id} must have 2 sync keys" }
        // applyFilterValues reads value keys at indexes 0 and 1, one per sync key.
        require(model.resolveValues(state, emptyList(), null).size == 2) { "Filter ${model.id} must have 2 keys" }
        applyFilterValues(state = state, model = model, data = data)
        return true
    }
}
