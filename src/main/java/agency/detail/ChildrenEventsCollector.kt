package agency.detail

import it.mivenia.android.agency.presentation.ObneVanViewModel

/**
 * A suspend extension of the [ObneVanViewModel] class that collects the events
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
internal suspend fun ObneVanViewModel.collectChildrenEvents() {
    // Each searchDelegate event goes to handleNavEvent in order; collection lasts until the
    // calling coroutine is cancelled.
    searchDelegate?.events?.collect { event ->
        navigateTo(event)
    }
}
