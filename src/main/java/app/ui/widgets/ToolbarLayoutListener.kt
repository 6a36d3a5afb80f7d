/*
 * Runs on a global layout pass to size the suggestions list of a ToolbarSearchView, then
 * unregisters itself so it runs once. It picks collapsedHeight from the list's current height,
 * from expandedHeight less the keyboard, or from expandedHeight alone, and then starts
 * animateSuggestionsList.
 */
package app.ui.widgets

import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import androidx.core.view.updateLayoutParams
import android.view.View
import it.mivenia.android.widget.ToolbarSearchView

class ToolbarLayoutListener(
    private val observer: ViewTreeObserver,
    private val fallbackView: View,
    private val toolbar: ToolbarSearchView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val animateMargin: Boolean = toolbar.isSoftInputAdjustPan

        val fullHeight: Boolean = when {
            // In adjust-pan mode the list counts as full height when no keyboard shows; otherwise
            // it does when the container already has expandedHeight.
            animateMargin -> ToolbarSearchView.getKeyboardHeightOf(toolbar) <= 0
            else -> toolbar.binding.suggestionsListContainer.height == toolbar.expandedHeight
        }
        // A toolbar that shows only the search bar and is already at full height is left as it is.
        if (!toolbar.hasSearchBarOnly || !fullHeight) {
            with(toolbar) {
                when {

                    // The collapsed height never exceeds the current height of the search bar
                    (expandedHeight > binding.suggestionsListContainer.height) -> {
                        collapsedHeight = binding.suggestionsListContainer.height
                    }

                    animateMargin -> {
                        // Leave room for the keyboard below the toolbar
                        val keyboardHeight: Int = ToolbarSearchView.getKeyboardHeightOf(toolbar)
                        toolbar.apply {
                            updateLayoutParams<MarginLayoutParams> {
                                bottomMargin = keyboardHeight
                            }
                        }
                        // Subtracts the keyboard only when it is smaller. For example,
                        // expandedHeight 800 with a keyboard of 300 gives 500, while a keyboard of
                        // 900 leaves 800.
                        collapsedHeight = with(expandedHeight) {
                            when {
                                (this > keyboardHeight) -> minus(keyboardHeight)
                                else -> this
                            }
                        }
                    }

                    else -> {
                        collapsedHeight = expandedHeight
                    }
                }
                animateSuggestionsList()
            }
        }
        // If the observer given at construction is no longer alive, the listener is removed
        // through the fallback view's current observer instead.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            fallbackView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
