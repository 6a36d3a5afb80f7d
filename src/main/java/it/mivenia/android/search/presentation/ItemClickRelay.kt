/*
 * Looks up the row at a clicked position in the adapter and hands it to the left-button listener.
 */
package it.mivenia.android.search.presentation

import search.results.RowSearch

class ItemClickRelay(
    val adapter: SearchAdapter
) : SearchAdapter.OnPositionClickListener {
    override fun onPositionClick(position: Int) {
        adapter.apply {
            val item = items[position] as RowSearch
            // With no listener set, the click is dropped.
            leftButtonActionListener?.onItemAction(position, item)
        }
    }
}
