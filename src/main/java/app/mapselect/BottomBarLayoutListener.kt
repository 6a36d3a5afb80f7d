package app.mapselect

import android.content.Context
import android.view.ViewGroup
import android.view.ViewTreeObserver

import app.media.UiUtils

import lu.lorbevan.android.R

/**
 * One-shot ViewTreeObserver listener that fires once the transportation toggle group is measured.
 * Places the location button above the bottom views. `removeOnGlobalLayoutListener` runs before
 * the work so that the listener fires only once.
 */
class BottomBarLayoutListener(
    private val fragment: DefaultMapFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.binding.toggle.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The measured height is only known after layout, which is why this runs in a
        // global-layout callback.
        fragment.toggleGroupHeight = fragment.binding.toggle.measuredHeight
        // Sum of the heights below the button. For example, 16 + 56 + 48 + 40 + 48 = 208 px.
        fragment.locationButtonBottomMargin =
            fragment.locationButtonMargin +
            fragment.confirmBarHeight +
            fragment.toolbarHeight +
            fragment.radiusBarHeight +
            fragment.toggleGroupHeight
        fragment.updateLayout()

        with(fragment.locationButton) {
            val mlp = layoutParams as ViewGroup.MarginLayoutParams
            mlp.setMargins(
                mlp.leftMargin,
                mlp.topMargin,
                mlp.rightMargin,
                fragment.locationButtonBottomMargin,
            )
            // Setting layoutParams again requests a layout, so the new bottom margin takes effect.
            layoutParams = mlp
        }

        // A non-zero value means the tint has not been applied yet. The color always comes from
        // colorOnSurfaceLowContrast. Resetting the value to 0 keeps it from being applied twice.
        if (fragment.locationButtonTint != 0) {
            val button = fragment.locationButton
            val context: Context = fragment.requireContext()
            button.iconTint =
                UiUtils.colorStateListOf(
                    UiUtils.resolveColorAttr(context, R.attr.colorOnSurfaceLowContrast),
                )
            fragment.locationButtonTint = 0
        }
    }
}
