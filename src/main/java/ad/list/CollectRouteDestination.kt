/*
 * Collects navigation events from the container fragment's view model. A SortingChooser event
 * launches the fragment's pickerLauncher with that event's sort order list and the hosting
 * activity. Every other event is ignored.
 */
package ad.list

import activityresult.launchWith
import app.navigation.NavEvent
import app.navigation.SortingChooser
import it.mivenia.android.ad.collection.presentation.AdsListContainerFragment
import kotlinx.coroutines.flow.FlowCollector
import picker.SortingChooseResultInput

/**
 * Suspends for as long as routeFlow keeps emitting.
 */
suspend fun AdsListContainerFragment.collectRouteDestination() = viewModel.routeFlow.collect(ContainerRouteCollector(this))

class ContainerRouteCollector(private val fragment: AdsListContainerFragment) : FlowCollector<NavEvent> {

    override suspend fun emit(event: NavEvent) {
        if (event is SortingChooser) launchWith(
            fragment.pickerLauncher,
            SortingChooseResultInput(
                sortOrderList = event.sortOrderList
            ), fragment.requireActivity())
    }

}
