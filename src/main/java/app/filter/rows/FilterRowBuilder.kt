/*
 * Turns filter definitions and the FiltersState held by the builder into row maps, appended to a
 * list the caller owns. addRadioRow renders a category filter whose selected value may point to a
 * child filter, and summarizes the child's comma-separated selection as a counter label.
 * addTabGroupRow builds one tab group row whose row_value maps each option's index to a grouped
 * radio row. Both methods throw when they meet a section or format they do not render.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R
import java.util.ArrayList

class FilterRowBuilder(val state: FiltersState) {
    /**
     * Handles only ACCORDION_SINGLE_MULTI sections (the category row) in IDS format; anything else
     * throws IllegalArgumentException, and a non-CategoryFilter fails the cast.
     */
    fun addRadioRow(
        filter: FilterDefinition,
        key: String,
        title: String,
        icon: Int?,
        result: ArrayList<Any?>
    ) {
        when (filter.section) {
            FilterType.ACCORDION_SINGLE_MULTI -> with(filter as CategoryFilter) {
                when (filter.format) {
                    FilterKeyMode.IDS -> {
                        // The fallback is the defaultValue of the filter registered under
                        // filterKey. A null result skips the label.
                        val currentValue = state.getValueOrDefault(
                            state.getFilter(filterKey).defaultValue,
                            filterKey,
                        )
                        var selectedKeys: List<String>? = null
                        var counterName: String? = null
                        val selectedValue = currentValue?.toString()
                        val label =
                            selectedValue?.let { value ->
                                state.findElement(value, state.getFilter(filterKey)).getName()
                                    .invoke(state)
                            }
                        // childrenKeys maps a parent value to a child filter key; with no entry,
                        // counterName and selectedKeys stay null.
                        val secondaryKey = childrenKeys(state)[selectedValue]

                        if (secondaryKey != null) {
                            // The key read is the first entry of the child filter's values for
                            // secondaryKey, and an unset child reads as "0".
                            val childVal = state.getValueOrDefault(
                                "0",
                                state.getFilter(secondaryKey).values(state, listOf(secondaryKey)).first() as String
                            )
                            // A multi-selection is one comma-separated string, e.g. "3,7" splits
                            // into two ids.
                            val splitVal = childVal?.toString()?.split(",")

                            val childFilter =
                                state.getFilter(secondaryKey)

                            // Example: child "0" gives the all-types string; "3,7" gives a plural
                            // for quantity 2, taken from the category's summaryKey, else the
                            // child's, else the generic selected plural.
                            counterName = when {
                                splitVal == null -> null
                                splitVal.size == 1 && splitVal.last() == "0" -> state.getQuantityOrString(R.string._tutte_le_tipologie, null)
                                else -> state.getQuantityOrString(
                                    // Local override
                                    filter.summaryKey.resolve(state, null)
                                        // Child level override
                                        ?: childFilter.summaryKey.resolve(state, null)
                                        // Default plural
                                        ?: R.plurals.__ld_selezionati,
                                    splitVal.size
                                )
                            }

                            selectedKeys = splitVal
                        }

                        // row_selected is "1" when the parent value is set and not "0", or when
                        // the last child id is not "0"; parent "0" with child "3,7" still counts
                        // as selected.
                        result.add(
                            mapOf(
                                "row_type" to "rowfilter",
                                "row_key" to key,
                                "row_title" to title,
                                "row_icon" to icon,
                                "row_label" to label,
                                "row_label2" to counterName,
                                "row_selected" to if (selectedValue != null && selectedValue != "0" || selectedKeys != null && selectedKeys.last() != "0") "1" else "0",
                                "row_hidden" to "0"
                            )
                        )
                    }

                    else -> throw IllegalArgumentException("Invalid filter format ${filter.format}")
                }
            }

            else -> throw IllegalArgumentException("Invalid type ${filter.section}")
        }
    }

    /**
     * Adds a tab group row holding one radio entry per option of the filter.
     */
    fun addTabGroupRow(
        filter: FilterDefinition,
        key: String,
        title: String,
        icon: Int?,
        result: ArrayList<Any?>
    ) {
        // The initial value, not the current one, decides which grouped radio gets row_value "1".
        val filterInitialValue = state.getInitialValue(key).toString()

        // Branch by format
        when (filter.format) {
            FilterKeyMode.IDS -> {
                val currentKeys = filter.values(
                    state,
                    listOf(key),
                ).first().let { it as String }

                // The value may be stored under another filter's key
                val fuck = currentKeys != key
                // Reading through the owning filter supplies the right defaultValue for the
                // fallback and the right element list for the label.
                val valueFilter = if(fuck) state.getFilter(currentKeys) else filter
                val currentValue = state.getValueOrDefault(valueFilter.defaultValue, currentKeys)

                val formattedValues = state.findElement(
                    currentValue.toString(),
                    valueFilter
                ).getName().invoke(state)

                // Selection uses the current value while the radios use the initial value, so the
                // tab can show selected with a different radio checked.
                val isSelected =
                    currentValue != "0"

                val build: MutableMap<String, Any?> = mutableMapOf(
                    "row_type" to "rowtabgroup",
                    "row_key" to key,
                    "row_title" to title,
                    "row_icon" to icon,
                    "row_label" to formattedValues,
                    "row_selected" to if (isSelected) "1" else "0"
                )

                // Example: options V and A become keys "0" and "1", with row_keys
                // rowradio_grouped_<key>_V and rowradio_grouped_<key>_A; the fold gathers these
                // pairs into one map.
                build["row_value"] = filter.data.evaluate(state).mapIndexed { index, option ->
                    // Key of radio button == its element index

                    index.toString() to run {
                        // Any element that is not a FilterOption fails this cast.
                        option as FilterOption

                        mapOf(
                            "row_type" to "rowradio_grouped",
                            "row_key" to "rowradio_grouped_${key}_${option.elementId}",
                            "row_label" to option.getName().invoke(state),
                            "row_value" to if (filterInitialValue == option.elementId) "1" else "0",
                            "row_filter" to option.elementId,
                        )
                    }
                }.fold(mutableMapOf<String, Any>()) { mutableMap, pair ->
                    mutableMap[pair.first] = pair.second
                    mutableMap
                }
                result.add(build)
            }
            else -> {
                throw IllegalStateException("Format not recognized!")
            }
        }


    }
}
