package repository

import app.navigation.NavEvent

/**
 * The host's side of a screen's navigation: the screen names where to go, the host goes there.
 */
fun interface Repository {
    fun navigate(route: NavEvent)
}
