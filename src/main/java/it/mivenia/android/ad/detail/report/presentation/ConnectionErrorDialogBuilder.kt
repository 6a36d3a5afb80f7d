/*
 * Fills in a non-cancelable connection error dialog for a given report event, wiring its two
 * buttons to listeners that both receive the fragment and that same event.
 */
package it.mivenia.android.ad.detail.report.presentation

import app.core2.DialogUtils
import lu.lorbevan.android.R
import ad.report.error.ReportErrorDialogListener
import ad.report.error.SwitchDialogClickListener

internal class ConnectionErrorDialogBuilder(private val fragment: AdReportErrorFragment,
                                            private val event: AdReportEvent
) : (DialogUtils.DialogBuilder) -> Unit {
    override fun invoke(
        builder: DialogUtils.DialogBuilder
    ){
        builder.setMessageResId(R.string._verifica_la_tua_connessione_internet_e_riprova)
        builder.setTitleResId(R.string._connessione_assente_o_limitata)
        // The _riprova label goes on the negative button and the _annulla label on the positive
        // one.
        builder.setNegativeButton(
            R.string._riprova,
            ReportErrorDialogListener(fragment, event
            )
        )
        builder.setPositiveButton(R.string._annulla,
            SwitchDialogClickListener(
                0, event, fragment
            )
        )
        // Because cancelling is disabled, only the two buttons close the dialog.
        builder.setCancelable(false)
    }
}
