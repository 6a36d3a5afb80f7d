/*
 * Reacts to a layout pass of the select-locality screen. It records the bottom sheet container's
 * measured height on SelectLocalityFragment and sets the sheet state, nested scrolling and
 * currentScreen from the fragment's current screen. It also pads the map child so the map content
 * stays above the sheet. SelectLocalityFragment.setVisible2 registers it on the container's
 * ViewTreeObserver, and it removes itself at the end of the callback.
 */
package app.locality.selection2

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Applies the bottom sheet state of the current screen once the container has been laid out,
 * then stops listening.
 */
class BottomSheetLayoutListener(
    val observer: ViewTreeObserver,
    val view: View,
    val fragment: SelectLocalityFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The height is read here rather than at registration because it is only known after
        // layout; the last branch multiplies it by the half-expanded ratio.
        fragment.bottomSheetHeight = fragment.binding.bottomSheetContainer.height
        // Any value other than map or list, including the default hybrid, takes the half-expanded
        // branch and is stored back as hybrid.
        when (fragment.currentScreen) {
            "map" -> {
                fragment.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                fragment.currentScreen = "map"
                fragment.bottomSheetBehaviour.nestedScrollEnabled = true
                fragment.getMapFragment()?.apply {
                    if (!isMapReady) fittedBounds?.let { fitBounds(it) }
                }
                // When collapsed, only the peek height covers the map, so that is the padding.
                fragment.getMapFragment()?.setBottomPadding(fragment.bottomSheetBehaviour.peekHeight.toFloat())
            }
            "list" -> {
                fragment.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                fragment.switchToListMode()
            }
            else -> {
                fragment.bottomSheetBehaviour.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                fragment.currentScreen = "hybrid"
                fragment.bottomSheetBehaviour.nestedScrollEnabled = false
                fragment.getMapFragment()?.apply {
                    if (!isMapReady) fittedBounds?.let { fitBounds(it) }
                }
                // Example: halfExpandedRatio 0.4 (set in setVisible2) with a 1000 px container
                // gives 400 px of bottom padding.
                fragment.getMapFragment()
                    ?.setBottomPadding(fragment.bottomSheetBehaviour.halfExpandedRatio * fragment.bottomSheetHeight)
            }
        }
        // The observer captured at registration can stop being alive when the view tree is
        // reattached; the listener is then removed from the view's current observer instead.
        if (observer.isAlive)
            observer.removeOnGlobalLayoutListener(this)
        else
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
