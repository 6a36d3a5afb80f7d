/*
 * Follows the view model's toolbar flag. On true, it shows the publish ad container and view and
 * attaches a click listener built from the fragment. On false, it hides both and removes the
 * listener, so the hidden view stops reacting to clicks.
 */
package homepage.collectors

import android.view.View
import it.mivenia.android.homepage.presentation.HomePageFragment

class PublishAdCollector(private val fragment: HomePageFragment) {

    suspend fun collect() {
        fragment.viewModel.toolbarVisibleState.collect { shouldShow ->
            if (shouldShow) {
                fragment.binding.publishAdViewContainer.visibility = View.VISIBLE
                fragment.binding.publishAdView.visibility = View.VISIBLE
                fragment.binding.publishAdView.setOnPublishClickListener(HomePageFragmentCallbacks(fragment))
            } else {
                fragment.binding.publishAdViewContainer.visibility = View.GONE
                fragment.binding.publishAdView.visibility = View.GONE
                fragment.binding.publishAdView.setOnPublishClickListener(null)
            }
        }
    }
}
