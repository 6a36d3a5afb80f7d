/*
 * Defines exactly two app states, forced update and system down, and each fixes a title and a
 * message string resource. Because the parent is sealed, a when over AppState can be exhaustive,
 * and @Parcelize makes each object Parcelable.
 */
package app.state

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import lu.lorbevan.android.R

sealed class AppState(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int
) : Parcelable {

    @Parcelize
    data object ForceUpdate : AppState(
        R.string._nuova_versione_disponibile,
        R.string._aggiorna_subito_per_continuare_ad_utilizzare_la_nostra_app_e_tutte_le_sue_funzionalita
    )

    @Parcelize
    data object SystemDown : AppState(
        R.string._torniamo_subito,
        R.string._la_nostra_applicazione_e_momentaneamente_in_manutenzione__riprova_tra_poco
    )
}
