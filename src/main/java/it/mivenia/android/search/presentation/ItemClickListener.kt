package it.mivenia.android.search.presentation

/**
 * Handle the standard search click listener (tap on the row).
 *
 * @param adapter  adapter.
 */
class ItemClickListener(
    private val adapter: SearchAdapter
) : SearchAdapter.OnPositionClickListener {

    override fun onPositionClick(position: Int) {
        // Reads the row when clicked. A position outside items throws.
        val data = adapter.items[position]
        // Does nothing while searchClickListener is null.
        adapter.searchClickListener?.onSearchClick(data)
    }
}
