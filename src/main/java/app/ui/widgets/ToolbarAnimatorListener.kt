/*
 * Drives the suggestions list through a toolbar expand or collapse animation. At start, when
 * showList is set, the list container becomes visible at zero height so it can grow. At end,
 * expanding restores a wrap-content list height. Collapsing instead hides the container, resets
 * its height and clears any bottom margin set for adjust-pan keyboards.
 */
package app.ui.widgets

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import it.mivenia.android.widget.ToolbarSearchView

internal class ToolbarAnimatorListener(
    private val toolbar: ToolbarSearchView,
    private val expanding: Boolean,
    private val showList: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        if (expanding) {
            if (toolbar.hasSearchBarOnly) {
                // With only the search bar showing, the height change waits 100 ms on the
                // toolbar's handler.
                toolbar.handler.postDelayed({
                    toolbar.listHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                }, 100L)
            } else {
                toolbar.listHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        } else {
            toolbar.binding.suggestionsListContainer.let {
                it.visibility = View.INVISIBLE
                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (toolbar.isSoftInputAdjustPan) {
                toolbar.layoutParams = (toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = 0
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        if (showList) {
            toolbar.binding.suggestionsListContainer.let {
                it.layoutParams.height = 0
                it.visibility = View.VISIBLE
            }
        }
    }
}
