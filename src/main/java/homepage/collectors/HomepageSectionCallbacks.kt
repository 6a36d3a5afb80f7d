/*
 * Handles two homepage events: the show-all click on the recent searches section and an activity
 * result. The click opens the search tabs with 1 and records a recent-searches event on the view
 * model's action channel. The result may flush pending publish work.
 */
package homepage.collectors

import android.app.Activity
import android.view.View
import app.home.analytics.HomeRecentSearchesClickedEvent
import androidx.activity.result.ActivityResult as a_2
import g.b_2
import it.mivenia.android.homepage.presentation.HomePageFragment
import it.mivenia.android.homepage.presentation.HomepageSectionView

class HomepageSectionCallbacks(
    private val fragment: HomePageFragment
) : b_2<a_2>, HomepageSectionView.OnShowAllClickListener {
    override fun onClick(view: View) {
        fragment.openSearchTabs(1)
        fragment.viewModel.actionChannel
            .track(HomeRecentSearchesClickedEvent.RECENT_SEARCHES)
    }

    /**
     * Only RESULT_OK flushes pending publish work; other result codes are ignored.
     */
    override fun d(result: a_2) {
        result
            .takeIf {
                it.resultCode == Activity.RESULT_OK
            }
            ?.let {
                fragment.publishAdFlow
                    .flushPending()
            }
    }
}
