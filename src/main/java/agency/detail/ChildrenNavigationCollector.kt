package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailViewModel

/**
 * A suspend extension of the [AgencyDetailViewModel] class that collects the navigation events
 * from the children ViewModels
 * using their navigation flows.
 *
 * - [adsDelegate]
 *
 * An example of usage is the following:
 *
 * ```kotlin
 * this.collectChildrenNavigationEvents()
 * ```
 */
internal suspend fun AgencyDetailViewModel.collectChildrenNavigationEvents() {
    // Every uiState value from adsDelegate goes to handleNavEvent; collection lasts until the
    // calling coroutine is cancelled.
    adsDelegate?.navEvents?.collect { event ->
        navigateTo(event)
    }
}
