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
) : b_2<Any>, HomepageSectionView.OnShowAllClickListener {
    override fun onSeeAllClicked(view: View) {
        fragment.openSearchTabs(1)
        fragment.viewModel.actionChannel
            .send(HomeRecentSearchesClickedEvent.RECENT_SEARCHES)
    }

    /**
     * Only RESULT_OK flushes pending publish work; other result codes are ignored. A null result
     * or one of another type fails the cast.
     */
    override fun d(result: Any?) {
        (result as a_2)
            .takeIf {
                it.resultCode == Activity.RESULT_OK
            }
            ?.let {
                fragment.publishAdFlow
                    .flushPending()
            }
    }
}
