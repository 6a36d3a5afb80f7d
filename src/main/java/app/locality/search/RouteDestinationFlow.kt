/*
 * Listens to the activity's route events and reacts only to Filters. The collect method suspends
 * on routeFlow with RouteDestinationCollector. That collector dismisses any open progress dialog
 * and starts FiltersActivity for the event's location.
 */
package app.locality.search

import app.main.RouteViewModel
import app.navigation.Filters
import app.navigation.NavEvent
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity

/**
 * @see [RouteViewModel.routeFlow]
 */
class RouteDestinationFlow(private val activity: SelectLocalityActivity) {

    suspend fun collect() = activity.viewModel.routeFlow.collect(RouteDestinationCollector(activity))

    class RouteDestinationCollector(private val activity: SelectLocalityActivity) : m20.h_2<NavEvent> {

        override suspend fun emit(event: NavEvent) {
            // Any other NavEvent type is dropped without effect.
            if (event !is Filters) {
                return
            }

            activity.progressDialog?.dismiss()
            activity.startActivity(FiltersActivity.IntentFactory.createIntent(activity, event.location, false))
        }
    }
}
