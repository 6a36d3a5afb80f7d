/*
 * Collects the view model's route events, passing a contact-advertiser form's request to the
 * fragment's listener when one is set and dropping every other event.
 */
package app.telviro

import app.main.RouteViewModel
import app.navigation.ContactAdvertiserForm
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment

suspend fun collectRouteDestination(fragment: BookVisitFragment) {
    val routeViewModel: RouteViewModel = fragment.viewModel
    routeViewModel.routeFlow.collect { event ->
        when (event) {
            is ContactAdvertiserForm -> fragment.listener?.onBookingSelected(event.request)
            else -> Unit
        }
    }
}
