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

        // shrink() runs only when scrolling down past fabShrinkThreshold while extended. extend() runs
        // only when scrolling up below it while shrunk. At exactly the threshold, nothing
        // happens.
        if (scrollingDown && extendedFab.isExtended && offsetY > extendedFab.fabShrinkThreshold) {
            extendedFab.shrink()
        } else if (!scrollingDown && !extendedFab.isExtended && offsetY < extendedFab.fabShrinkThreshold) {
            extendedFab.extend()
        }
    }
}
