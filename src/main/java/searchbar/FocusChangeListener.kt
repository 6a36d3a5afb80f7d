package searchbar

import android.view.View
import it.mivenia.android.widget.ToolbarSearchView

/** Passes the search field's focus changes to its [ToolbarSearchView]. */
class FocusChangeListener(private val searchView: ToolbarSearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) = ToolbarSearchView.onFocusChanged(searchView, hasFocus)
}
