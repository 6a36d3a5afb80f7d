package app.mapdraw.presenter

import androidx.fragment.app.FragmentActivity
import app.core2.setStatusBarOverlay
import it.mivenia.android.widget.ToolbarSearchView

class SearchFocusListener(private val fragment: BaseMapDrawFragment) : ToolbarSearchView.FocusListener {
    override fun onFocusGained() {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) {
            // Gaining focus removes the status bar overlay; losing focus in onFocusLost restores
            // it.
            setStatusBarOverlay(activity, false, false)
        }
        fragment.presenter.onSearchFocusLost()
    }

    override fun onFocusLost() {
        val activity: FragmentActivity? = fragment.activity
        if (activity != null) {
            setStatusBarOverlay(activity, true, false)
        }
        fragment.presenter.onSearchExpanded()
    }
}
