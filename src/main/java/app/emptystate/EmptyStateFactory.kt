/*
 * Builds the EmptyData to show for an empty screen, chosen by an integer type code and the user's
 * login state. createEmptyState loads drawables and localized strings through the stored Context,
 * so that Context must have its resources available. Codes 0 to 4 each map to a fixed
 * configuration. Only codes 1 and 2 branch on isLogged; the others ignore it. Any other code
 * returns null, so callers must handle a missing state.
 */
package app.emptystate

import android.content.Context
import android.view.Gravity

import lu.lorbevan.android.R

import xy.EmptyData

/**
 * Class used to create an empty state for various use cases
 */
class EmptyStateFactory(val context: Context) {
    /**
     * A new EmptyData is built on every call, with strings resolved at that moment. For example,
     * type 3 gives the same top-aligned title and message whether isLogged is true or false, and
     * passes no drawable.
     */
    fun createEmptyState(type: Int, isLogged: Boolean): EmptyData? =
        when (type) {
            // Recently viewed ads
            0 -> EmptyData(
                R.drawable.ic_immo_lente,
                context.getString(R.string._nessun_annuncio_recente),
                context.getString(R.string._qui_saranno_inseriti_gli_ultimi_annunci_visualizzati)
            )

            // Saved ads
            1 ->
                if (isLogged) {
                    // The logged-in branch passes a fourth string argument, while case 0 passes
                    // only three.
                    EmptyData(
                        R.drawable.ic_immo_cuore,
                        context.getString(R.string._nessun_annuncio_salvato),
                        context.getString(R.string._clicca_sul_simbolo_del_cuore_per_salvare_un_annuncio_che_ti_piace),
                        context.getString(R.string._inizia_una_ricerca),
                    )
                } else {
                    // Keeps the same drawable as the logged-in branch but swaps in the
                    // login-prompt strings.
                    EmptyData(
                        R.drawable.ic_immo_cuore,
                        context.getString(R.string._annunci_salvati),
                        context.getString(R.string._accedi_per_vedere_i_tuoi_annunci_salvati),
                        context.getString(R.string._accedi)
                    )
                }

            // Hidden ads
            2 ->
                if (isLogged) {
                    // Follows the same logged-in and signed-out split as case 1, with the search
                    // drawable and different texts.
                    EmptyData(
                        R.drawable.ic_immo_lente,
                        context.getString(R.string._nessun_annuncio_nascosto),
                        context.getString(R.string._seleziona_il_simbolo_del_cestino_per_nascondere_un_annuncio),
                        context.getString(R.string._inizia_una_ricerca),
                    )
                } else {
                    EmptyData(
                        R.drawable.ic_immo_lente,
                        context.getString(R.string._annunci_nascosti),
                        context.getString(R.string._accedi_per_vedere_i_tuoi_annunci_nascosti),
                        context.getString(R.string._accedi)
                    )
                }

            // Empty search results
            3 -> EmptyData(
                title = context.getString(R.string._ops),
                message = context.getString(
                    R.string._non_ci_sono_annunci_per_la_tua_ricerca_modifica_i_filtri_o_l_area_di_ricerca_per_avere_piu_risultati
                ),
                gravity = Gravity.TOP
            )

            // Empty premium search results
            4 ->
                EmptyData(
                    title = context.getString(R.string._ops),
                    message = context.getString(R.string._nessun_annuncio_corrisponde_alla_tua_ricerca__riprova_modificando_i_filtri),
                    gravity = Gravity.TOP
                )

            else -> null
        }
}
