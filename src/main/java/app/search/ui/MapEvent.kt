/*
 * Defines two map screen events as singleton data objects.
 */
package app.search.ui

sealed class MapEvent {

    data object SearchResults : MapEvent()

    data object MapListingsShown : MapEvent()
}
