/*
 * Receives results for the search results screen on two channels. A picker callback replaces
 * filters with an expandable picker's selections. A fragment result bundle carries optional keys
 * that drive the bottom sheet state and the carousel visibility.
 */
package search.results2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.search.ui.FiltersParams
import activityresult.ResultCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.search.results.presentation.SearchResultsFragment

/**
 * Callback handling picker and fragment results for the [SearchResultsFragment].
 */
class SearchResultsFragmentListener(private val fragment: SearchResultsFragment): ResultCallback, FragmentResultListener {
    override fun onResult(result: Any?) {
        (result as app.pickers.ExpandablePickerResultOutput?)?.run {
            // Only the selection map is passed, with both selection arguments set to null, and a
            // null result changes nothing.
            fragment.viewModel.updateFilters(FiltersParams(selectionMap as Map<String?, String?>, null, null))
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        with(fragment) {
            //Collapse the bottom sheet when the user touches the map
            if (result.containsKey("map_touched_bundle_key")) {
                // Each key is checked separately, so one bundle may both collapse the sheet and
                // toggle the carousel. A false touch flag leaves the sheet state unchanged.
                val isTouched = result.getBoolean("map_touched_bundle_key")
                if (isTouched) {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            //Show or hide the carousel
            if(result.containsKey("carousel_visibility_bundle_key")) {
                // True shows the carousel and false removes it from layout entirely with GONE.
                if (result.getBoolean("carousel_visibility_bundle_key")) {
                    binding.carousel.visibility = android.view.View.VISIBLE
                } else {
                    binding.carousel.visibility = android.view.View.GONE
                }
            }
        }
    }
}
