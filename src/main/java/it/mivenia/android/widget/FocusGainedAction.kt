package it.mivenia.android.widget

import androidx.core.os.HandlerCompat
import app.ui.binding.ToolbarSearchBinding
import views.showKeyboard

/**
 * Applies the focused state to the search input and prepares the suggestions list animation.
 */
class FocusGainedAction(
    private val binding: ToolbarSearchBinding,
    private val view: ToolbarSearchView,
) : () -> Unit {

    /**
     * Runs when the focus margin animation finishes. It restores the key listener removed on focus
     * loss, so the field becomes editable again.
     */
    override fun invoke() {
        binding.apply {
            searchBackground.isSelected = true


            searchEditView.run {
                isLongClickable = true
                ellipsize = null
                keyListener = view.defaultKeyListener
                showKeyboard()
            }

            view.focusListener?.onFocusGained()

            when {
                // Zero or the -1 default prepares the list at once. A delayed post is dropped if
                // focus is lost first.
                view.collapseDelay > 0 -> {
                    // prepare the suggestions list animation once the delay elapses
                    HandlerCompat.postDelayed(view.handler, {
                        ToolbarSearchView.prepareListAnimation(view)
                    }, view, view.collapseDelay.toLong())
                }
                else -> ToolbarSearchView.prepareListAnimation(view)
            }
        }
    }
}
