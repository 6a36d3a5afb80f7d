/*
 * Collects routes from the view model and, for an AdDetailStatusRoute, launches
 * activityResultLauncher with the ad, its status and its image position; it ignores every other
 * route.
 */
package app.valvovio

import ad.detail.SavedAdDetailResultInput
import app.main.RouteViewModel
import app.navigation.AdDetailStatusRoute

internal suspend fun MapSavedAdsFragment.collectRouteDestination() {
    val routeVm: RouteViewModel = viewModel

    routeVm.routeFlow.collect {destination ->
        when (destination) {
            is AdDetailStatusRoute -> {
                val adData = destination.ad
                activityResultLauncher.launch(
                    SavedAdDetailResultInput(adData, destination.adStatus, destination.imagePosition)
                )
            }
            else -> Unit
        }
    }
}
