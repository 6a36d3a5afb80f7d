/*
 * Gives one shared `BOTTOM_BAR` instance of `ListingDataImpl` with type `BottomBar` and no entry
 * point.
 */
package il

import app.analytics2.EntryPoint
import app.listing.EntryPointType
import app.listing.ListingDataImpl

class BottomBarScreen(type: EntryPointType, entryPoint: EntryPoint?) : ListingDataImpl(type, entryPoint) {

    companion object {
        val BOTTOM_BAR = BottomBarScreen(EntryPointType.BottomBar, null)
    }
}
