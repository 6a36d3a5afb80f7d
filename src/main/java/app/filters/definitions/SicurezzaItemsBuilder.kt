/*
 * Produces the "sicurezza" filter options: four for category "RE" and six for any other category,
 * including null and unmatched values. The category is read through getValueFromMapOrState, and
 * each call returns a new list.
 */
package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object SicurezzaItemsBuilder : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {

    override operator fun invoke(state: FiltersState, parameters: Map<String, Any?>?): List<FilterOption> {
        if (state.getValueFromMapOrState("categoria", parameters) == "RE") {
            // Ids run from SICUREZZA_RE_1 to SICUREZZA_RE_4. Citofono, videocitofono and
            // sorveglianza_video also occur in the other list, where their ids are CO_4 to CO_6
            // instead of RE_2 to RE_4.
            return listOf(
                FilterOption(
                    elementId = "SICUREZZA_RE_1",
                    label = StringResourceBlock(R.string._allarme)
                ),
                FilterOption(
                    elementId = "SICUREZZA_RE_2",
                    label = StringResourceBlock(R.string._citofono)
                ),
                FilterOption(
                    elementId = "SICUREZZA_RE_3",
                    label = StringResourceBlock(R.string._videocitofono)
                ),
                FilterOption(
                    elementId = "SICUREZZA_RE_4",
                    label = StringResourceBlock(R.string._sorveglianza_video)
                )
            )
        } else {
            // Ids run from SICUREZZA_CO_1 to SICUREZZA_CO_6. There is no plain allarme entry here;
            // instead, allarme_antincendio and allarme_intrusione each have their own id.
            return listOf(
                FilterOption(
                    elementId = "SICUREZZA_CO_1",
                    label = StringResourceBlock(R.string._controllo_accesso)
                ),
                FilterOption(
                    elementId = "SICUREZZA_CO_2",
                    label = StringResourceBlock(R.string._allarme_antincendio)
                ),
                FilterOption(
                    elementId = "SICUREZZA_CO_3",
                    label = StringResourceBlock(R.string._allarme_intrusione)
                ),
                FilterOption(
                    elementId = "SICUREZZA_CO_4",
                    label = StringResourceBlock(R.string._citofono)
                ),
                FilterOption(
                    elementId = "SICUREZZA_CO_5",
                    label = StringResourceBlock(R.string._videocitofono)
                ),
                FilterOption(
                    elementId = "SICUREZZA_CO_6",
                    label = StringResourceBlock(R.string._sorveglianza_video)
                )
            )
        }
    }
}
