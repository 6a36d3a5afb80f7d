/*
 * Builds and shows the dialog that confirms deleting every recent search, as a no-argument
 * function the fragment can call. The analytics event is tracked on each call, before the dialog
 * appears, so a dismissed dialog still counts.
 */
package app.search.async

import app.analytics2.AnalyticsManager
import app.core2.DialogUtils
import app.search2.DeleteAllRecentSearchesEvent
import ad.list.CancelClickListener
import it.mivenia.android.search.presentation.SearchesFragment
import lu.lorbevan.android.R

class ClearRecentSearchesDialogAction(private val fragment: SearchesFragment) : () -> Unit {

    override fun invoke() {
        AnalyticsManager.track(DeleteAllRecentSearchesEvent)
        with(DialogUtils.createDialogBuilder(fragment.requireContext())) {
            setTitleResId(R.string._cancella_ricerche_recenti)
            setMessageResId(R.string._tutte_le_tue_ricerche_recenti_stanno_per_essere_eliminate_dal_tuo_account)
            // Confirming runs the view model's onDeleteAllClick; the other button gets
            // CancelClickListener.
            setNegativeButton(R.string._conferma, { _, _ -> fragment.viewModel.onDeleteAllClick() })
            setPositiveButton(R.string._annulla, CancelClickListener())
            // Setting it cancelable lets the dialog be dismissed without pressing either button.
            setCancelable(true)
            showDialog()
        }
    }
}
