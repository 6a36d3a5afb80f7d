/*
 * Marks the view model's selected slots as checked in the time slots adapter, removing null
 * entries first; suspends while collecting.
 */
package app.telviro

import it.mivenia.android.ad.telviro.presentation.BookVisitFragment

suspend fun BookVisitFragment.collectTimeSlotsRefresh() = TimeSlotsRefreshCollector(this).collect()

private class TimeSlotsRefreshCollector(private val fragment: BookVisitFragment) {

    suspend fun collect() {
        fragment.viewModel.slots.collect { selected ->
            fragment.timeSlotsAdapter.setCheckedItems(selected.filterNotNull())
        }
    }
}
