/*
 * Passes the keyboard search action from the search field to the fragment's presenter.
 */
package app.mapdraw.presenter

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val owner: BaseMapDrawFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.presenter.onSearchSubmitted()
        }
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false
    }
}
