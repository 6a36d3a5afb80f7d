/*
 * Marks the entries of the view model's dates flow as checked in the date adapter, dropping nulls
 * first; suspends while collecting.
 */
package app.telviro

import it.mivenia.android.ad.telviro.presentation.BookVisitFragment

suspend fun BookVisitFragment.collectBookingDatesRefresh() = BookingDatesRefreshCollector(this).collect()

private class BookingDatesRefreshCollector(private val fragment: BookVisitFragment) {

    suspend fun collect() {
        fragment.viewModel.dates.collect { dates ->
            fragment.bookingDateAdapter.setCheckedItems(dates.filterNotNull())
        }
    }

}
