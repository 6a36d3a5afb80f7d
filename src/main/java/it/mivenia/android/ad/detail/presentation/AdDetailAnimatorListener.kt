/*
 * Completes the detail toolbar transition when the colour animation ends. It swaps the navigation
 * icon to a tinted cross, enables up navigation, sets the given title and hides the menu. The
 * start, repeat and cancel callbacks are no-ops, so only the end callback changes anything.
 */
package it.mivenia.android.ad.detail.presentation

import analytics.braze.SearchUtils
import android.animation.Animator

import androidx.appcompat.app.ActionBar

import ext.getActivityActionBar


import lu.lorbevan.android.R

/**
 * [Animator.AnimatorListener] updating the toolbar of [AdDetailFragment]
 * when the animation ends.
 */
class AdDetailAnimatorListener(
    private val fragment: AdDetailFragment,
    private val title: String,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit

    /**
     * On animation end callback.
     */
    override fun onAnimationEnd(animation: Animator) {
        val actionBar: ActionBar? = fragment.getActivityActionBar()

        // Without an action bar nothing is changed, not even the toolbar icon.
        if (actionBar != null) {
            val toolbar = fragment.requireBinding().toolbar
            toolbar.setNavigationIcon(R.drawable.ic_cross)
            toolbar.setNavigationIconTint(SearchUtils.resolveColorOnSurfaceMediumContrast(fragment.requireContext()))
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = title

            // The menu is hidden only when all three items (share, like, dislike) exist on the
            // toolbar.
            if (toolbar.menuShare != null && toolbar.menuLike != null && toolbar.menuDislike != null) {
                toolbar.setMenuVisibility(visible = false)
            }
        }

    }
}
