/*
 * Passes an entry point type and entry point to ListingDataAlt and also implements ListingTexts
 * with getters that return fixed strings, so the texts never depend on the constructor arguments.
 */
package analytics2

import app.analytics2.EntryPoint
import app.listing.EntryPointType
import app.listing.Listing.ListingTexts
import app.listing.ListingDataAlt

class PublishMenuEvent(typeListing: EntryPointType, data: EntryPoint) : ListingDataAlt(typeListing, data), ListingTexts {

    override val title: String get() {
        return "Publish"
    }

    override val subtitle: String get() {
        return "Clicked"
    }

    override val summary: String get() {
        return "Menu"
    }

    companion object {
        /**
         * PUBLISH pairs the ProfileMenu type with the Menu entry point, and reports title Publish,
         * subtitle Clicked and summary Menu.
         */
        val PUBLISH = PublishMenuEvent(EntryPointType.ProfileMenu, EntryPoint.Menu)
    }
}
