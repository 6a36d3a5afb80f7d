/*
 * Collects the view model's ad message events and shows a dialog for each one. If the delegate or
 * its event flow is null, the coroutine ends at once.
 */
package agency.detail

import app.core2.DialogUtils
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.CoroutineScope
import lu.lorbevan.android.R

internal class CollectUiStatesCoroutine(
    val fragment: AgencyDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Tells the user each time the selected ad is no longer available
        fragment.viewModel.adsDelegate?.messageEvents?.collect {
            val builder = DialogUtils.createDialogBuilder(fragment.context)
            builder.setMessage(R.string._l_annuncio_selezionato_non_e_piu_disponibile)
            builder.setPositiveButton(android.R.string.ok, null)
            // The dialog is not cancelable, so the user has to press OK to close it.
            builder.setCancelable(false)
            builder.showDialog()
        }
    }
}
