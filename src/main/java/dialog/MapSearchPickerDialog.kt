package dialog

import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView
import search.results.RowSearch

/**
 * Click on a row of the home page's saved searches (kind 19, target a HomePageFragment): the view
 * model tracks it and the host opens the row's search.
 */
class MapSearchPickerDialog(val target: Any, val kind: Int) :
    HomepageSectionView.OnListItemClickListener<RowSearch> {
    override fun onItemClick(position: Int, item: RowSearch?) {
        val fragment = target as HomePageFragment
        val row = item ?: return
        fragment.viewModel.onSearchItemClick(position, row)
        row.search?.let { fragment.searchListener?.openSearchFromWidget(it) }
    }
}
