package app.filters.definitions

import app.filter.rows.FilterDefinitions
import it.mivenia.android.filters.domain.FiltersState

object ContrattoResetAction : (FiltersState, Map<String, Any?>?) -> Unit {
    /**
     * Null parameters or any other category leave the contract unchanged. A value0 that is not a
     * String throws ClassCastException.
     */
    override operator fun invoke(state: FiltersState, parameters: Map<String, Any?>?) {
        FilterDefinitions.defaultOption
        // Categories TE and LO force the contract filter to "V"
        when(parameters?.get("value0") as String?) {
            "TE", "LO" -> state.setDefaultValue(state.getFilter("contratto"), "V")
        }
    }
}
