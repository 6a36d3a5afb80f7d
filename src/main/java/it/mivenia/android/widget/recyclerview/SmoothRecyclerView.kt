/*
 * Uses the app's recyclerViewStyle and damps horizontal flings, leaving vertical ones unchanged.
 */
package it.mivenia.android.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import lu.lorbevan.android.R

class SmoothRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(
    context,
    attrs,
    R.attr.recyclerViewStyle
) {

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Example: velocityX 2500 becomes 1000, and toInt truncates toward zero.
        return super.fling((0.4*velocityX).toInt(), velocityY)
    }

}
