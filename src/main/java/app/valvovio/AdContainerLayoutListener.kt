package app.valvovio

import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Ad container layout listener.
 * Adds bottomNavHeight to the container's bottom margin and moves the container out of sight:
 *      defaultZoom = visibleTranslationY + containerHeight
 */
internal class AdContainerLayoutListener(private val fragment: MapSavedAdsFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the margin is added once, not on every layout pass.
        fragment.adContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val params = fragment.adContainer.layoutParams as ViewGroup.MarginLayoutParams

        params.bottomMargin += fragment.bottomNavHeight.toInt()
        val containerHeight: Int = fragment.adContainer.height
        // For example, visibleTranslationY 40 and height 300 give 340, just below the visible
        // position.
        fragment.defaultZoom = fragment.visibleTranslationY + containerHeight
        fragment.adContainer.translationY = fragment.defaultZoom.toFloat()
    }
}
