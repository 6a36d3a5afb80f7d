package app.session.api

import app.core2.DialogUtils
import lu.lorbevan.android.R

/**
 * A lambda function that configures a [DialogUtils.DialogBuilder] for displaying a connection
 * error message.
 */
val ConnectionErrorDialogAction: (DialogUtils.DialogBuilder) -> Unit = { dialogBuilder: DialogUtils.DialogBuilder ->
    dialogBuilder.setTitleResId(R.string._connessione_assente_o_limitata)
    dialogBuilder.setMessageResId(R.string._verifica_la_tua_connessione_internet_e_riprova)
    dialogBuilder.setPositiveButton(android.R.string.ok, null)
}
