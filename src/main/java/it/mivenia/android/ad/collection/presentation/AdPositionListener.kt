/*
 * Forwards a position callback to the AdListView's load-more listener, if one is set, ignoring
 * item count and view.
 */
package it.mivenia.android.ad.collection.presentation

import androidx.recyclerview.widget.RecyclerView

class AdPositionListener(val adListView: AdListView) : (Int, Int, RecyclerView) -> Unit {

    override fun invoke(itemCount: Int, position: Int, recyclerView: RecyclerView) {
        adListView.onLoadMoreAdsListener?.onLoadMore(position)
    }
}
