/*
 * Sets up a non-cancelable error dialog with a single OK button, handled by
 * DialogButtonClickListener with which = 0, which sends the booking fragment's activity back
 * through its back-press dispatcher.
 */
package app.telviro

import app.core2.DialogUtils
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment
import lu.lorbevan.android.R

internal class ErrorDialogBuilder(private val fragment: BookVisitFragment) :
    (DialogUtils.DialogBuilder) -> Unit {
    override fun invoke(dialogBuilder: DialogUtils.DialogBuilder) {
        dialogBuilder.setTitleResId(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setNegativeButton(
            R.string._ok,
            DialogButtonClickListener(fragment, which = 0)
        )
    }
}
