/*
 * Shows the banner on each true value of the view model's ads flag, and hides it on false so it
 * takes no layout space.
 */
package homepage.collectors

import android.view.View
import it.mivenia.android.homepage.presentation.HomePageFragment

class BannerCollector(private val fragment: HomePageFragment) {

    suspend fun collect() {
        fragment.viewModel.adsEnabledState.collect { visible ->
            fragment.binding.banner.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
