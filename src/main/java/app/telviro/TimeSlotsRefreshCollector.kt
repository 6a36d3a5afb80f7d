package app.telviro

import it.mivenia.android.ad.telviro.presentation.TelviRoFragment

/**
 * Marks the emitted slots as checked without replacing the adapter's items.
 */
suspend fun TelviRoFragment.collectTimeSlotsRefresh() = TimeSlotsRefreshCollector(this).collect()

private class TimeSlotsRefreshCollector(private val fragment: TelviRoFragment) {

    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.slots.collect { selected ->
            fragment.timeSlotsAdapter.setCheckedItems(selected.filterNotNull())
        }
    }
}
