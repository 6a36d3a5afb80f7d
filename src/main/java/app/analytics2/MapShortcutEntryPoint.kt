package app.analytics2

/**
 * The map shortcut pressed on the search results: draw on map or isochronous (travel time) map.
 */
enum class MapShortcutEntryPoint {
    FromDrawOnMap,
    FromIsochronousMap
}
