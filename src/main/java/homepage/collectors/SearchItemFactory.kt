/*
 * Creates and fills one SearchActionButtonsView per homepage section row. Padding is chosen by
 * position, and the section index and item count given at construction are passed to the renderer.
 */
package homepage.collectors

import android.content.Context
import spacing.Insets as Insets2
import it.mivenia.android.homepage.presentation.HomepageSectionView
import it.mivenia.android.search.presentation.SearchActionButtonsView
import search.results.RowSearch

class SearchItemFactory(
    private val firstElementPadding: Insets2,
    private val defaultPadding: Insets2,
    private val context: Context,
    private val sectionIndex: Int,
    private val itemCount: Int
) : HomepageSectionView.ViewBinder<Any?, SearchActionButtonsView> {

    override fun bind(
        position: Int,
        item: Any?
    ): SearchActionButtonsView = SearchActionButtonsView(
        context,
        when (position) {
            0 -> firstElementPadding
            else -> defaultPadding
        }
    ).also {
        // The view is filled inside also, so it is returned ready to use; a null or non-RowSearch
        // item makes the cast throw.
        SearchActionButtonsView.SearchRowRenderer.render(
            search = item as RowSearch,
            view = it,
            mode = sectionIndex,
            enableEdit = 0,
            contentMode = itemCount
        )
    }
}
