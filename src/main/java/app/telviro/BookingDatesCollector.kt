/*
 * Pushes every list from the view model's datesFlow into the date adapter; collection suspends
 * until the flow ends or is cancelled.
 */
package app.telviro

import it.mivenia.android.ad.telviro.presentation.BookVisitFragment

suspend fun BookVisitFragment.collectBookingDates() = BookingDatesCollector(this).collect()

private class BookingDatesCollector(private val fragment: BookVisitFragment) {

    suspend fun collect() {
        fragment.viewModel.datesFlow.collect { dates ->
            fragment.bookingDateAdapter.submitItems(dates)
        }
    }

}
