/*
 * Runs OverFlowLayout.splitItems once, after a global layout has been done, and then unregisters
 * itself.
 */
package app.ui.widgets

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import it.mivenia.android.widget.OverFlowLayout

/** A [ViewTreeObserver.OnGlobalLayoutListener] that splits the items of an [OverFlowLayout] once laid out.  */
internal class OverflowLayoutListener(
    private val observer: ViewTreeObserver,
    rootView: ConstraintLayout,
    private val overflowLayout: OverFlowLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val rootView: View = rootView

    override fun onGlobalLayout() {
        OverFlowLayout.splitItems(overflowLayout)
        // An observer that was kept earlier can be dead, and calls on it then throw, so removal
        // falls back to the root view's current observer.
        if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
