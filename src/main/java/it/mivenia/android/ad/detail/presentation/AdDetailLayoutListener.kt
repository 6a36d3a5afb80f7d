/*
 * Runs on a global layout to switch the detail screen into its expanded state. It stores scroll
 * and contact-button state on the fragment, hides the buttons and starts the colour animation.
 * When the map is initialized, it also expands the map, scrolls the content and disables app bar
 * dragging. It then unregisters itself so later layouts do not repeat this.
 */
package it.mivenia.android.ad.detail.presentation

import analytics.braze.SearchUtils
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

import systembars.setStatusBarColor

import theme.resolveThemeAttr

import app.promo.resolveColorPrimary

import lu.lorbevan.android.R

import ad.detail.AppBarNoOpBehavior

/**
 * [ViewTreeObserver.OnGlobalLayoutListener] implementation to handle layout changes.
 */
class AdDetailLayoutListener(
    private val observer: ViewTreeObserver,
    private val layout: AppBarLayout,
    private val fragment: AdDetailFragment,
    private val title: String,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val contentHeight = fragment.requireBinding().content.rootView.height
        fragment.isScrollTrackingEnabled = false
        fragment.scrollPosition = fragment.requireBinding().content.rootView.scrollY
        fragment.savedScrollOffset = fragment.computeScrollTarget()
        // The previous visibility is saved before the buttons are forced to GONE on the next line.
        fragment.contactButtonsVisibility = fragment.requireBinding().contactButtons.visibility
        fragment.requireBinding().contactButtons.visibility = View.GONE
        // The animation runs from the primary colour to the surface colour;
        // AdDetailAnimatorListener updates the toolbar when it ends.
        fragment.requireContext().resolveColorPrimary().also { from ->
            val to = SearchUtils.resolveColorSurface(fragment.requireContext())
            fragment.createColorAnimator(from, to).also { animator ->
                animator.addListener(AdDetailAnimatorListener(fragment, title))
                animator.start()
            }
        }
        if (fragment.requireBinding().content.detailMap.mapInitialized) {
            fragment.requireActivity().setStatusBarColor(
                color = fragment.requireContext()
                    .resolveThemeAttr(R.attr.colorPrimaryDark)
            )
            fragment.requireBinding().content.detailMap.expand(contentHeight)
            ObjectAnimator.ofInt(
                fragment.requireBinding().content.rootView,
                "scrollY",
                fragment.computeViewOffset(fragment.requireBinding().content.rootView.id)
            ).apply {
                duration = 150L
            }.start()

            // The drag callback is replaced only once the app bar is laid out; a null behavior
            // skips the call.
            if (fragment.requireBinding().appBar.isLaidOut) {
                (fragment.requireBinding().appBar.layoutParams as CoordinatorLayout.LayoutParams)
                    .behavior
                    .let { it as AppBarLayout.Behavior? }
                    ?.setDragCallback(AppBarNoOpBehavior())
            }
        }
        // If the stored observer is no longer alive, the listener is removed through the app bar's
        // current observer instead.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
