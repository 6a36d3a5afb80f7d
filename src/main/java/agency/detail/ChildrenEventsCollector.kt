package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailViewModel

/**
 * A suspend extension of the [AgencyDetailViewModel] class that collects the events
 * from the children ViewModels
 * using their events flows.
 *
 * - [searchDelegate]
 *
 * An example of usage is the following:
 *
 * ```kotlin
 * this.collectChildrenEvents()
 * ```
 */
internal suspend fun AgencyDetailViewModel.collectChildrenEvents() {
    // Each searchDelegate event goes to handleNavEvent in order; collection lasts until the
    // calling coroutine is cancelled.
    searchDelegate?.events?.collect { event ->
        navigateTo(event)
    }
}
