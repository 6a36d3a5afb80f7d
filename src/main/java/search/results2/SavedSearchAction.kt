/*
 * Defines a closed set of three saved-search actions: edit, update and save. Each is a singleton
 * that fixes its own string label resource and drawable icon resource.
 */
package search.results2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import lu.lorbevan.android.R

sealed class SavedSearchAction(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int,
) {
    data object Edit : SavedSearchAction(R.string._modifica_ricerca, R.drawable.ic_pencil)

    data object Update : SavedSearchAction(R.string._aggiorna_ricerca, R.drawable.ic_circular_arrows)

    data object Save : SavedSearchAction(R.string._salva_ricerca, R.drawable.ic_bell)

}
