/*
 * Wraps a focus listener: when padding animation is enabled, gaining focus reverses the search
 * input's padding animator and losing focus plays it forward, and the wrapped listener is always
 * called afterwards.
 */
package app.ui.widgets

import android.view.View
import it.mivenia.android.widget.SearchInputView

class SearchFocusListener(
    private val searchInput: SearchInputView, private val originalListener: View.OnFocusChangeListener
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (searchInput.enablePaddingAnimation) {
            if (hasFocus) {
                searchInput.paddingStartAnimator.reverse()
            } else {
                searchInput.paddingStartAnimator.start()
            }
        }
        originalListener.onFocusChange(v, hasFocus)
    }
}
