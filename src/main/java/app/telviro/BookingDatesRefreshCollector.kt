package app.telviro

import it.mivenia.android.ad.telviro.presentation.TelviRoFragment

/**
 * Marks the emitted booking dates as checked without replacing the adapter's items.
 */
private class BookingDatesRefreshCollector(private val fragment: TelviRoFragment) {

    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.bookingDatesRefresh.flow.collect { dates ->
            fragment.bookingDateAdapter.setCheckedItems(dates)
        }
    }

}
