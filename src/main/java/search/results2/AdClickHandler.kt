/*
 * Handles a tap on a search result ad: an expired ad gets a blocking notice, and any other ad
 * opens its detail screen.
 */
package search.results2

import app.analytics2.EntryPoint
import app.core2.DialogUtils
import app.ui.model.AdUiModel
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import lu.lorbevan.android.R
import it.mivenia.android.search.results.presentation.SearchResultsFragment

class AdClickHandler(

    private val fragment: SearchResultsFragment

) : Function2<AdUiModel, Int, Unit> {

    override fun invoke(ad: AdUiModel, position: Int) {
        // Expired ads never navigate. The dialog has only an OK button and cannot be cancelled, so
        // the user must acknowledge it.
        if (ad.isExpired) {
            DialogUtils.createDialogBuilder(fragment.context)
                .setTitleResId(R.string._l_annuncio_selezionato_non_e_piu_disponibile)
                .setNegativeButton(android.R.string.ok, null)
                .setCancelable(false)
                .showDialog()
        } else {
            logging.Log2.debug(
                "SearchResultsFragment",
                "Navigate to detail ${ad.id} with ${ad.status} "
            )

            // The tapped list position is passed as pageNumber, with list mode as origin and the
            // search results list as entry point. requireContext throws if the fragment is not
            // attached.
            fragment.startActivity(
                AdDetailActivity.newIntent(
                    context = fragment.requireContext(),
                    ad = ad.ad,
                    adStatus = ad.status,
                    adImagePosition = ad.currentImagePosition,
                    origin = app.search2.ListingsViewMode.ListMode,
                    pageNumber = position,
                    entryPoint = EntryPoint.SearchResultsList,
                )
            )
        }
    }
}
