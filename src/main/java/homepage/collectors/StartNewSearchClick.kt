package homepage.collectors

import app.home.analytics.HomeNewSearchStartedEvent
import flowutil.fetch
import it.mivenia.android.homepage.presentation.HomePageViewModel

class StartNewSearchClick(private val viewModel: HomePageViewModel) {

    suspend operator fun invoke() {
        // Sends nothing when fetch yields null; the event carries the user's authentication state.
        viewModel.adsSource.fetch()?.let { user ->
            viewModel.actionChannel.trySend(HomeNewSearchStartedEvent(user.isAuthenticated))
        }
    }
}
