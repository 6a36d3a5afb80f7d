/*
 * Routes a click by clickAction: 0 makes the CreateOrUpdateSearchSheet return 1 and dismiss, while
 * other values set the results view model's entry point from currentSource() and then press back
 * on the activity.
 */
package app.search.async

import android.view.View
import androidx.fragment.app.Fragment
import it.mivenia.android.search.results.presentation.SearchResultsFragment
import search.results2.SearchResultsViewModel

class ModeClickListener(
    private val fragment: Fragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // clickAction 0 requires a CreateOrUpdateSearchSheet. Any other value requires a
        // SearchResultsFragment, or the cast throws.
        when (clickAction) {
            0 -> (fragment as CreateOrUpdateSearchSheet)
                .returnResultAndDismiss(1)

            else -> {
                (fragment as SearchResultsFragment).apply {
                    viewModel.apply {
                        // Set before leaving, so the entry point is in place when the results
                        // screen closes.
                        entryPointState.value = SearchResultsViewModel.toEntryPoint(currentSource())
                    }

                    requireActivity().onBackPressed()
                }
            }
        }
    }
}
