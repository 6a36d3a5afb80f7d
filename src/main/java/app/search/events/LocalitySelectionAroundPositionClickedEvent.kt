/*
 * Passes "IsochronousSearch" as third TextListing argument when isIsochrone, else "CircleOnMap".
 */
package app.search.events

import app.listing.TextListing

data class LocalitySelectionAroundPositionClickedEvent(val isIsochrone: Boolean) :
    TextListing("LocalitySelector", "Clicked", if (isIsochrone) "IsochronousSearch" else "CircleOnMap")
