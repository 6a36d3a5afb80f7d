/*
 * Closed set of error messages, each a singleton holding the string resource id to show.
 */
package app.navigation

import lu.lorbevan.android.R

sealed class ErrorMessage(val messageResId: Int) {
    object GenericError :
        ErrorMessage(R.string._si_e_verificato_un_errore__riprova_piu_tardi)

    object NoConnectionError :
        ErrorMessage(R.string._connessione_assente_o_limitata)
}
