package app.locality.selection2

import app.core2.applyStatusBarStyle
import it.mivenia.android.widget.ToolbarSearchView

/**
 * A [ToolbarSearchView.FocusListener] implementation bound to the [fragment].
 * If [fullScreen] is true, the hosting activity is updated as well on focus changes.
 */
internal class SearchViewListener(
    private val fragment: SelectLocalityFragment,
    val fullScreen: Boolean
) : ToolbarSearchView.FocusListener {

    /**
     * Full screen is left while the search view has focus and restored when focus is lost. The
     * keyboard is hidden on every focus gain.
     */
    override fun onFocusGained() {
        if (fullScreen) fragment.activity?.applyStatusBarStyle(false, false)
        fragment.presenter.hideKeyboard()
    }

    override fun onFocusLost() {
        if (fullScreen) fragment.activity?.applyStatusBarStyle(true, false)
    }
}
