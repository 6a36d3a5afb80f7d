/*
 * Supplies the "interno" filter options: a seven-item list when the category equals "RE" and an
 * eight-item list otherwise. The category comes from getValueFromMapOrState and is compared only
 * with "RE", so TE, LO, CO or a missing value all get the second list. Both lists are rebuilt on
 * each call, so callers never share an instance.
 */
package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object InternoItemsBuilder : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {

    override operator fun invoke(state: FiltersState, parameters: Map<String, Any?>?): List<FilterOption> {
        if (state.getValueFromMapOrState("categoria", parameters) == "RE") {
            // Ids run from INTERNO_RE_1 to INTERNO_RE_7. Four labels here, doppi_vetri,
            // tripli_vetri, seminterrato and parcheggio_interno, also appear in the other list
            // under different ids. An id chosen under one category therefore never matches an
            // option of the other.
            return listOf(
                FilterOption(
                    elementId = "INTERNO_RE_1",
                    label = StringResourceBlock(R.string._sala_da_pranzo)
                ),
                FilterOption(
                    elementId = "INTERNO_RE_2",
                    label = StringResourceBlock(R.string._soggiorno)
                ),
                FilterOption(
                    elementId = "INTERNO_RE_3",
                    label = StringResourceBlock(R.string._lavanderia)
                ),
                FilterOption(
                    elementId = "INTERNO_RE_4",
                    label = StringResourceBlock(R.string._seminterrato)
                ),
                FilterOption(
                    elementId = "INTERNO_RE_5",
                    label = StringResourceBlock(R.string._doppi_vetri)
                ),
                FilterOption(
                    elementId = "INTERNO_RE_6",
                    label = StringResourceBlock(R.string._tripli_vetri)
                ),
                FilterOption(
                    elementId = "INTERNO_RE_7",
                    label = StringResourceBlock(R.string._parcheggio_interno)
                )
            )
        } else {
            // Ids run from INTERNO_CO_1 to INTERNO_CO_8. The shared labels change position:
            // seminterrato is fourth in the residential list but seventh here, while
            // parcheggio_interno is last in both lists. Code that relies on index rather than id
            // would pick different options after a category change.
            return listOf(
                FilterOption(
                    elementId = "INTERNO_CO_1",
                    label = StringResourceBlock(R.string._atrio)
                ),
                FilterOption(
                    elementId = "INTERNO_CO_2",
                    label = StringResourceBlock(R.string._doppi_vetri)
                ),
                FilterOption(
                    elementId = "INTERNO_CO_3",
                    label = StringResourceBlock(R.string._tripli_vetri)
                ),
                FilterOption(
                    elementId = "INTERNO_CO_4",
                    label = StringResourceBlock(R.string._sala_conferenze)
                ),
                FilterOption(
                    elementId = "INTERNO_CO_5",
                    label = StringResourceBlock(R.string._cucinotto)
                ),
                FilterOption(
                    elementId = "INTERNO_CO_6",
                    label = StringResourceBlock(R.string._sanitari)
                ),
                FilterOption(
                    elementId = "INTERNO_CO_7",
                    label = StringResourceBlock(R.string._seminterrato)
                ),
                FilterOption(
                    elementId = "INTERNO_CO_8",
                    label = StringResourceBlock(R.string._parcheggio_interno)
                )
            )
        }
    }
}
