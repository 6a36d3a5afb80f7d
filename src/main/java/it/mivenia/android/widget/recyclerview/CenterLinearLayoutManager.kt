/*
 * Smoothly scrolls a list so the target item ends up centred in the RecyclerView, not just brought
 * to an edge. smoothScrollToPosition builds a CenterSmoothScroller for the requested position and
 * passes it to startSmoothScroll. The scroller's calculateDtToFit then supplies the centring
 * offset.
 */
package it.mivenia.android.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        // Offset that puts the centre of the view on the centre of the box
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
                                      snapPreference: Int): Int {
            // snapPreference is ignored, so every target is centred whichever side it comes from.
            // Example: box 0..1000 and view 100..300 give 500 + 0 - 100 - 100 = 300, which moves
            // the view to 400..600. Integer division can leave odd sizes one pixel off centre.
            return (boxEnd - boxStart) / 2 + boxStart - (viewEnd - viewStart) / 2 -
                    viewStart
        }

    }
}
