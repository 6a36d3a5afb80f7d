/*
 * A click handler usable as a plain function: it opens the fragment's search tabs at index 0, then
 * tracks a recent ads click event.
 */
package homepage.collectors

import android.view.View
import app.home.analytics.HomeRecentAdsClickedEvent
import it.mivenia.android.homepage.presentation.HomePageFragment

class SearchClickListener(private val fragment: HomePageFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.openSearchTabs(0)
        fragment.viewModel.actionChannel.track(HomeRecentAdsClickedEvent.RECENT_ADS)
    }
}
