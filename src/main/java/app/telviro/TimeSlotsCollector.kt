package app.telviro

import it.mivenia.android.ad.telviro.presentation.TelviRoFragment

/**
 * Feeds every time-slot list the view model emits into the fragment's adapter.
 */
suspend fun TelviRoFragment.collectTimeSlots() = TimeSlotsCollector(this).collect()

private class TimeSlotsCollector(private val fragment: TelviRoFragment) {

    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.slotsFlow.collect { slots ->
            fragment.timeSlotsAdapter.submitItems(slots)
        }
    }

}
