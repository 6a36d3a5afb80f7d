/*
 * Base ViewModel that emits navigation events as a flow backed by a channel.
 */
package app.main

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import app.navigation.NavEvent

abstract class RouteViewModel : ViewModel() {

    /**
     * CONFLATED keeps only the newest unread event, so two navigateTo calls before collection
     * deliver just the second. trySend never suspends.
     */
    private val routeChannel = Channel<NavEvent>(Channel.CONFLATED)

    val routeFlow = routeChannel.receiveAsFlow()

    fun navigateTo(route: NavEvent) {
        routeChannel.trySend(route)
    }
}
