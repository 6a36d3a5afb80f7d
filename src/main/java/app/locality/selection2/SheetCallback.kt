/*
 * Keeps the locality screen in step with its bottom sheet. State changes set the fragment's
 * currentScreen name and nested scrolling, and may refit the map, while slides resize the list and
 * pad the map. The list fragment's pendingFlag is shared across slide events, so the list layout
 * is rebuilt only when the sheet crosses the 0.4 threshold.
 */
package app.locality.selection2

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetCallback(private val fragment: SelectLocalityFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Expanded leaves both the screen name and the scrolling setup to
                // switchToListMode.
                fragment.switchToListMode()
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                fragment.currentScreen = "map"
                fragment.bottomSheetBehaviour.nestedScrollEnabled = true
                fragment.getMapFragment()?.run {
                    // Bounds are refit only while isMapReady is false and a fittedBounds value is
                    // stored.
                    if (!isMapReady) {
                        val currentBounds = fittedBounds
                        if (currentBounds != null) {
                            fitBounds(currentBounds)
                        }
                    }
                }
            }

            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                fragment.currentScreen = "hybrid"
                // Half-expanded turns nested scrolling off, while collapsed turns it back on.
                fragment.bottomSheetBehaviour.nestedScrollEnabled = false
                fragment.getMapFragment()?.run {
                    if (!isMapReady) {
                        val currentBounds = fittedBounds
                        if (currentBounds != null) {
                            fitBounds(currentBounds)
                        }
                    }
                }
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // True once the sheet is expanded beyond 40% of its size.
        val isMapMode = slideOffset > 0.4f

        // List
        fragment.getListFragment()?.run {

            // Full height past the threshold, otherwise 40% of the sheet minus the header.
            val isTheWebViewMustFixed = if (isMapMode) -1 else (fragment.bottomSheetHeight * 0.4f).toInt() - fragment.binding.header.content.height
            // With bottomSheetHeight 1000 and header height 100, a slideOffset of 0.4 or less
            // gives 400 - 100 = 300 px. A larger offset gives -1, the MATCH_PARENT value.
            if (isTheWebViewMustFixed == -1) {
                // Already at full height: nothing to update.
                if (pendingFlag == true) return@run
                // pendingFlag is compared with true and false, so while it is still null the first
                // slide applies whichever height is needed.
                binding.list.scrollToPosition(0)
                pendingFlag = true
            } else {
                // Already at the reduced height: nothing to update.
                if (pendingFlag == false) return@run
                pendingFlag = false
            }

            binding.list.layoutParams = CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                isTheWebViewMustFixed
            )
        }
        // Map
        fragment.getMapFragment()?.run {
            // The padding grows linearly from peekHeight to the full sheet height. With peekHeight
            // 200, a sheet of 1000 and an offset of 0.5, it is 200 + 0.5 × 800 = 600.
            setBottomPadding(
                fragment.bottomSheetBehaviour.peekHeight.toFloat() + (slideOffset *
                    (fragment.bottomSheetHeight - fragment.bottomSheetBehaviour.peekHeight)))
        }
    }
}
