package app.search.events

import app.listing.TextListing

/**
 * Label is IsochronousSearch when isRenlefen is true, otherwise CircleOnMap.
 */
data class LocalitySelectionAroundPositionClickedEvent(val isRenlefen: Boolean) :
    TextListing("LocalitySelector", "Clicked", if (isRenlefen) "IsochronousSearch" else "CircleOnMap")
