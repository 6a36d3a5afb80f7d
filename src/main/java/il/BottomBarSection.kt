/*
 * Gives one shared `BOTTOM_BAR` instance of `ListingDataAlt` with type `BottomBar` and no entry
 * point.
 */
package il

import app.analytics2.EntryPoint
import app.listing.EntryPointType
import app.listing.ListingDataAlt

class BottomBarSection(type: EntryPointType, entryPoint: EntryPoint?) : ListingDataAlt(type, entryPoint) {

    companion object {
        val BOTTOM_BAR = BottomBarSection(EntryPointType.BottomBar, null)
    }
}
