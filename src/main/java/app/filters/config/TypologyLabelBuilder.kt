/*
 * Builds the chip label and title properties for the typology filter. With a typology selected,
 * the label pairs the filter title with the typology name, and the title becomes a
 * "tipologia_label2" property. That property holds the all-typologies text unless a sub-type is
 * also selected; in that case it joins the typology name with one sub-type name or a sub-type
 * count. With nothing selected, both lists hold one property with the all-typologies text.
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.filter.rows.SearchPropertiesWrapper
import app.search.mapping.SearchProperty
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R
import chips.searchPropertyOf

object TypologyLabelBuilder : (FiltersState, FilterDefinition) -> SearchPropertiesWrapper {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition): SearchPropertiesWrapper {
        // The filter's key is its first value for this state. The value stored under that key is
        // the selected typology id.
        val filterId = filter.firstValue(filtersState)
        val categoryId = filtersState.getValueOrDefault("0", filterId)?.toString()
        val valuesLabel: MutableList<SearchProperty> = mutableListOf()
        val valuesTitle: MutableList<SearchProperty> = mutableListOf()
        val labelForFilter = filter.title.resolve(filtersState, null)
        var titleSuffix = filtersState.getQuantityOrString(R.string._tutte_le_tipologie, null)
        // "0" counts as no selection, the same as null.
        if (categoryId != null && categoryId != "0") {
            val currElem = filtersState.findElement(categoryId, filter)
            val label = currElem.label.invoke(filtersState)
            valuesLabel.add(searchPropertyOf(filterId, labelForFilter, label))
            val sottotipoFilter =  filtersState.getFilter("sottotipologia")
            // Only the first value key of the sottotipologia filter is read. first() throws if
            // resolveValues returns none.
            val sottotipoValue = filtersState.getValueOrDefault("0", sottotipoFilter.resolveValues(filtersState, emptyList(), null).first())
            sottotipoValue?.let { sottotipologia ->
                if (sottotipologia != "0") {
                    val sottotipologiaTitleList: MutableList<String> = mutableListOf()
                    // The stored value may hold several comma-separated ids, and each is looked up
                    // in the sottotipologia filter.
                    val sottotipologiaItemsId: List<String> = sottotipologia.toString().split(",")
                    sottotipologiaItemsId.forEach { elementId: String ->

                        val currElem = filtersState.findElement(elementId, sottotipoFilter)
                        // Elements with id "0" are skipped, so they add no name and do not count
                        // toward the plural.
                        val sottotipoName = if (currElem.elementId == "0") null else currElem.label.invoke(filtersState)
                        sottotipoName?.let { sottotipologiaTitleList.add(it) }
                    }

                    // Example: one named sub-type gives "Label • Name", and three give "Label • "
                    // followed by the plural text for 3. If every id was skipped, the plural is
                    // given 0.
                    titleSuffix = "$label • " + (if (sottotipologiaTitleList.size == 1) sottotipologiaTitleList[0] else
                        filtersState.getQuantityOrString(R.plurals.__ld_tipologie, sottotipologiaTitleList.size))
                }
            }

            // This property is added even when the suffix was not replaced, in which case it
            // carries the all-typologies text.
            valuesTitle.add(searchPropertyOf("tipologia_label2", "", titleSuffix))
        } else {
            valuesLabel.add(searchPropertyOf(filterId, labelForFilter, titleSuffix))
            valuesTitle.add(searchPropertyOf(filterId, labelForFilter, titleSuffix))
        }
        return SearchPropertiesWrapper(valuesLabel, valuesTitle)
    }
}
