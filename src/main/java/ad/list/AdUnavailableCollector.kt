/*
 * Shows a dialog each time the list delegate emits on messageEvents. The collect call suspends for
 * as long as the collecting coroutine runs, and each emission opens a dialog that cannot be
 * cancelled and has a single OK button.
 */
package ad.list

import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import app.core2.DialogUtils

internal class AdUnavailableCollector(
    private val fragment: AdsListFragment
) {
    suspend fun collectUnavailable() {
        fragment.viewModel
            .delegate
            .messageEvents
            .collect(AdUnavailableEmitter(fragment))
    }
}

private class AdUnavailableEmitter<T>(private val fragment: AdsListFragment) :
    FlowCollector<T> {
    /**
     * The emitted value is ignored; only its arrival matters.
     */
    override suspend fun emit(value: T) {
        with(DialogUtils.createDialogBuilder(fragment.context)) {
            setTitleResId(R.string._l_annuncio_selezionato_non_e_piu_disponibile)
            setNegativeButton(android.R.string.ok, null)
            setCancelable(false)
            showDialog()
        }
    }
}
