package app.telviro

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import app.zone.polygons.ZonePolygonsFragment
import app.mapselect.DefaultMapFragment
import kotlinx.coroutines.launch
import ad.list.deleteAllRecentAds

/**
 * Used by [BookVisitFragment], [AdsListContainerFragment], [ZonePolygonsFragment], [DefaultMapFragment]
 * to handle dialog clicks.
 * If [which] equal 0 is used in [BookVisitFragment], if equal 1 is used in [AdsListContainerFragment],
 * if equal 2 is used in [ZonePolygonsFragment] if equal 3 is used in [DefaultMapFragment]
 */
class DialogButtonClickListener(
    private val fragment: Fragment,
    private val which: Int
) :
    DialogInterface.OnClickListener {
    /**
     * The branch is chosen by the constructor's which; the button id passed here is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Each branch casts the fragment, so a mismatched fragment and which throws
        // ClassCastException.
        when (this.which) {
            0 -> {
                (fragment as BookVisitFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            }
            1 -> {
                // The fragment must contain a child tagged "AdsListFragment"; a missing child
                // makes the cast throw.
                val containerFragment = fragment as AdsListContainerFragment
                val containerFragmentChildFragment =
                    containerFragment.childFragmentManager.findFragmentByTag("AdsListFragment") as AdsListFragment
                val viewModel = containerFragmentChildFragment.viewModel
                // Runs on the view model scope, so the deletion is cancelled only when that view
                // model is cleared.
                viewModel.viewModelScope.launch { deleteAllRecentAds(viewModel) }
            }
            2 -> {
                (fragment as ZonePolygonsFragment).activity?.finish()
            }
            3 -> {
                (fragment as DefaultMapFragment)
            }
        }
    }
}
