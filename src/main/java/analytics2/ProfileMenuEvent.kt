/*
 * Passes an EntryPointType and an EntryPoint to ListingDataOther; the shared PROFILE_MENU instance
 * pairs the ProfileMenu type with the Menu entry point.
 */
package analytics2

import app.analytics2.EntryPoint
import app.listing.EntryPointType
import app.listing.ListingDataOther

class ProfileMenuEvent(listingType: EntryPointType, entryPoint: EntryPoint) : ListingDataOther(listingType, entryPoint) {

    companion object {
        val PROFILE_MENU = ProfileMenuEvent(EntryPointType.ProfileMenu, EntryPoint.Menu)
    }
}
