/*
 * Passes "Search", "Clicked" and a label chosen by distance: 5, 10, 20, 30 or 45 give the matching
 * Select…IsochronousSearch name, and any other value, e.g. 15, gives an empty string.
 */
package app.search.events

import app.listing.TextListing

data class MapDrawAroundPositionDistanceChangedEvent(val distance: Int) :
    TextListing(
        "Search",
        "Clicked",
        when (distance) {
            5 -> "Select5MinOptionIsochronousSearch"
            10 -> "Select10MinOptionIsochronousSearch"
            20 -> "Select20MinOptionIsochronousSearch"
            30 -> "Select30MinOptionIsochronousSearch"
            45 -> "Select45MinOptionIsochronousSearch"
            else -> ""
        }
    )
