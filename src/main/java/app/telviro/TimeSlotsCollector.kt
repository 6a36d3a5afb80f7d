/*
 * Pushes every list from the view model's slotsFlow into the time slots adapter; collection
 * suspends until the flow ends or is cancelled.
 */
package app.telviro

import it.mivenia.android.ad.telviro.presentation.BookVisitFragment

suspend fun BookVisitFragment.collectTimeSlots() = TimeSlotsCollector(this).collect()

private class TimeSlotsCollector(private val fragment: BookVisitFragment) {

    suspend fun collect() {
        fragment.viewModel.slotsFlow.collect { slots ->
            fragment.timeSlotsAdapter.submitItems(slots)
        }
    }

}
