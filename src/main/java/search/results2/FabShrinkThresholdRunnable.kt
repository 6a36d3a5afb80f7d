/*
 * Sets the shrink threshold of both floating buttons to the first child's height times the
 * configured ad position, so 300 px and 3 give 900. It does nothing if the view isn't a
 * RecyclerView or has no children.
 */
package search.results2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lu.lorbevan.android.R

internal class FabShrinkThresholdRunnable(
    private val view: View,
    private val fragment: SearchResultsFragment
) : Runnable {
    override fun run() {
        (view as? RecyclerView)?.getChildAt(0)?.height
            ?.times(fragment.resources.getInteger(R.integer.fab_shrink_at_ad_position))?.also { threshold ->
                fragment.binding.saveOrEditSearch.fabShrinkThreshold = threshold
                fragment.binding.switchListMap.fabShrinkThreshold = threshold
            }
    }
}
