/*
 * Returns the stanze label for category RE and the locali_commerciali_filtro label for any other
 * or missing category.
 */
package app.filters.definitions

import lu.lorbevan.android.R

val RoomsLabel: FilterOptionType<String> = { state, params ->
    if (state.getValueFromMapOrState("categoria", params) == "RE")
        state.getQuantityOrString(R.string._stanze, null)
    else
        state.getQuantityOrString(R.string._locali_commerciali_filtro, null)
}
