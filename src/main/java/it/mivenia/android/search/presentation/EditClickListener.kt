package it.mivenia.android.search.presentation

/**
 * Handle the edit click.
 *
 * @param adapter  adapter.
 */
class EditClickListener(
    private val adapter: SearchAdapter
) : SearchAdapter.OnPositionClickListener {

    override fun onPositionClick(position: Int) {
        // Reads the row when clicked. A position outside items throws.
        val data = adapter.items[position]
        // Does nothing while editActionListener is null.
        adapter.editActionListener?.onItemAction(position, data)
    }
}
