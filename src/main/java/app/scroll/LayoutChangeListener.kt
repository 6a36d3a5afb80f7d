/*
 * Scrolls the list by however far its bottom edge moved on relayout, posting the scroll so it runs
 * after the layout pass.
 */
package app.scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue

internal class LayoutChangeListener(
    private val recyclerView: RecyclerView,
    private val scrollTracker: KeyboardScrollTracker
    ) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Example: the keyboard opening moves bottom from 1800 to 1000, giving 800, and the
        // content scrolls up by 800; closing it gives -800.
        val scrollAmount = oldBottom - bottom
        if (scrollAmount.absoluteValue > 0) {
            recyclerView.post(ScrollRunnable(scrollAmount, scrollTracker, recyclerView))
        }
    }
}
