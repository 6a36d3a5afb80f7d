/*
 * Defines a filter element whose id and name come straight from elementId and label, carrying
 * optional description, detail, icon, mapping and alternativeLabel as plain data.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * One selectable value inside a filter.
 */
data class FilterOption(
    val elementId: String,
    val label: (FiltersState) -> String,
    val description: ((FiltersState) -> String)? = null,
    val detail: ((FiltersState) -> String)? = null,
    val icon: Int? = null,
    val mapping: Map<String, String> = emptyMap(),
    val alternativeLabel: ((FiltersState) -> String)? = null,
): FilterElement {
    override fun getId(): String = elementId

    override fun getName(): (FiltersState) -> String = label

    /**
     * Prints the lambdas' own object strings, not their evaluated text, and leaves out
     * alternativeLabel.
     */
    override fun toString(): String =
        "FilterElement(id=$elementId, name=$label, description=$description, detail=$detail, icon=$icon, mapping=$mapping)"
}
