package savedsearch

import android.view.View
import app.home.analytics.HomeSavedSearchesClickedEvent
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView

/**
 * "Show all" of the home page's saved searches (kind 14, target a HomePageFragment): tracked, then
 * the host opens its favourites tab from the home page.
 */
class SavedSearchesShowAllListener(val target: Any, val kind: Int) : HomepageSectionView.OnShowAllClickListener {
    override fun onClick(view: View) {
        val fragment = target as HomePageFragment
        fragment.viewModel.actionChannel.track(HomeSavedSearchesClickedEvent.SAVED_SEARCHES)
        fragment.homeListener?.openHomeTab()
    }
}
