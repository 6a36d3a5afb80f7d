/*
 * Returns true only when a polygon search area is present and either the bottom sheet is in the
 * HALF state or the markers search reports changed filters; in every other case, including null
 * inputs, it returns false.
 */
package search.results2

import app.search.ui.PolygonsSearchAreaUiModel
import it.mivenia.android.flags.BottomSheetStatus
import markers3.MarkersSearch

class CameraFramingResetPredicate {

    suspend operator fun invoke(
        polygonSearchAreaUiModel: PolygonsSearchAreaUiModel?,
        bottomSheetStatus: BottomSheetStatus?,
        markersSearch: MarkersSearch?
    ) = when {
        (polygonSearchAreaUiModel != null && bottomSheetStatus == BottomSheetStatus.HALF) -> {
            true
        }
        (markersSearch != null && markersSearch.didSearchFiltersChanged && polygonSearchAreaUiModel != null) -> {
            true
        }
        else -> false
    }

}
