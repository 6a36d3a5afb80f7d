package app.ui.widgets

import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton

class ExtendedFabScrollListener(
    private val extendedFab: ExtendedScrollFloatingActionButton
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val scrollingDown = dy > 0
        val offsetY = recyclerView.computeVerticalScrollOffset()

        // f(2) runs only when scrolling down past fabShrinkThreshold while C is set. f(3) runs
        // only when scrolling up below it while C is unset. At exactly the threshold, nothing
        // happens.
        if (scrollingDown && extendedFab.C && offsetY > extendedFab.fabShrinkThreshold) {
            extendedFab.f(2)
        } else if (!scrollingDown && !extendedFab.C && offsetY < extendedFab.fabShrinkThreshold) {
            extendedFab.f(3)
        }
    }
}
