package app.telviro

import it.mivenia.android.ad.telviro.presentation.TelviRoFragment

/**
 * Feeds every booking-date list the view model emits into the fragment's adapter.
 */
private class BookingDatesCollector(private val fragment: TelviRoFragment) {

    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.bookingDates.flow.collect { dates ->
            fragment.bookingDateAdapter.submitItems(dates)
        }
    }

}
