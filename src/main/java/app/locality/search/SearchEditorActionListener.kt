/*
 * Handles the keyboard's search action. If the presenter has filtered localities it confirms the
 * selection; otherwise it asks the view to show no results.
 */
package app.locality.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import it.mivenia.android.geo.locality.presentation.LocalitySearchFragment

class SearchEditorActionListener(
    private val fragment: LocalitySearchFragment
) : TextView.OnEditorActionListener {
    
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.presenter.run {
                val context = fragment.requireContext()
                if (filteredLocalities.isNotEmpty()) {
                    confirmSelection(context)
                } else {
                    view?.showNoResults()
                }
            }
        }
        // Returns false even when the action was handled, so the action is not consumed and the
        // TextView's default handling still runs.
        return false
    }
}
