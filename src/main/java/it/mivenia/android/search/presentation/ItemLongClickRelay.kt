/*
 * Looks up the row at a long-clicked position in the adapter and hands it to the right-button
 * listener.
 */
package it.mivenia.android.search.presentation

import search.results.RowSearch

class ItemLongClickRelay(
    val adapter: SearchAdapter
) : SearchAdapter.OnPositionClickListener {
    override fun onPositionClick(position: Int) {
        adapter.apply {
            val item = items[position] as RowSearch
            // With no listener set, the long click is dropped.
            rightButtonActionListener?.onItemAction(position, item)
        }
    }
}
