/*
 * Builds one search-row view per homepage item by casting the item to RowSearch and rendering it
 * with the configured layout type.
 */
package app.locality.search

import android.content.Context
import app.geometry.Insets2
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.search.presentation.SearchActionButtonsView
import search.results.RowSearch

class HomepageSearchItemFactory(
    private val firstElementPadding: Insets2,
    private val defaultPadding: Insets2,
    private val context: Context,
    private val layoutType: Int
) : HomepageSectionView.ViewBinder<Any, SearchActionButtonsView> {

    private val DEFAULT_POSITION = 0

    override fun bind(position: Int, item: Any): SearchActionButtonsView {
        val model = item as RowSearch

        // Only position 0 gets firstElementPadding; any other item uses defaultPadding. An item
        // that is not a RowSearch throws ClassCastException above.
        val itemPadding = if (position == 0) firstElementPadding else defaultPadding
        val rowView = SearchActionButtonsView(context, itemPadding)
        // The renderer always receives DEFAULT_POSITION, which is 0, so the real position only
        // affects padding.
        SearchActionButtonsView.SearchRowRenderer.render(model, rowView, DEFAULT_POSITION, 0, layoutType)

        return rowView
    }
}
