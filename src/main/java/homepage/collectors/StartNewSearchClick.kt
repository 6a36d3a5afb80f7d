/*
 * Takes the first value of the ads source and tracks a new search started event with whether that
 * user is authenticated; an empty source or null value records nothing.
 */
package homepage.collectors

import app.home.analytics.HomeNewSearchStartedEvent
import kotlinx.coroutines.flow.firstOrNull
import it.mivenia.android.homepage.presentation.HomePageViewModel

class StartNewSearchClick(private val viewModel: HomePageViewModel) {

    suspend operator fun invoke() {
        viewModel.adsSource.firstOrNull()?.let { user ->
            viewModel.actionChannel.track(HomeNewSearchStartedEvent(user.isAuthenticated()))
        }
    }
}
