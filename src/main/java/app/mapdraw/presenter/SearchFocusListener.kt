/*
 * Switches the activity's status bar style as the search view gains or loses focus, then tells the
 * presenter that the search expanded or lost focus.
 */
package app.mapdraw.presenter

import androidx.fragment.app.FragmentActivity
import app.core2.applyStatusBarStyle
import it.mivenia.android.widget.ToolbarSearchView

class SearchFocusListener(private val fragment: BaseMapDrawFragment) : ToolbarSearchView.FocusListener {
    override fun onFocusGained() {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) {
            // The first argument is false while searching and true after, matching onCreate's true
            // and onDestroyView's false.
            activity.applyStatusBarStyle(false, false)
        }
        fragment.presenter.onSearchExpanded()
    }

    override fun onFocusLost() {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) {
            activity.applyStatusBarStyle(true, false)
        }
        fragment.presenter.onSearchFocusLost()
    }
}
