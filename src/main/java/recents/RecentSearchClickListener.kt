package recents

import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView
import search.results.RowSearch

/**
 * Click on a row of the home page's recent searches (kind 25, target a HomePageFragment): the view
 * model tracks it and the host opens the row's search.
 */
class RecentSearchClickListener(val target: Any, val kind: Int) :
    HomepageSectionView.OnListItemClickListener<RowSearch> {
    override fun onItemClick(position: Int, item: RowSearch?) {
        val fragment = target as HomePageFragment
        val row = item ?: return
        fragment.viewModel.onSearchItemClick(position, row)
        row.search?.let { fragment.searchListener?.openSearchFromWidget(it) }
    }
}
