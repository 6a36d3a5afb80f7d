/*
 * Lays out children in a grid with the given span count, but reports vertical scrolling as
 * unavailable to the RecyclerView.
 */
package it.mivenia.android.geo.locality.presentation

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * [GridLayoutManager] that never scrolls vertically.
 */
class SearchModeLayoutManager(context: Context, spans: Int) : GridLayoutManager(context, spans) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
