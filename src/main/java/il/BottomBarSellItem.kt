/*
 * Gives one shared instance of `ListingDataOther` that pairs the `BottomBar` type with the `Sell`
 * entry point, passed by named arguments.
 */
package il

import app.analytics2.EntryPoint
import app.listing.EntryPointType
import app.listing.ListingDataOther

class BottomBarSellItem(type: EntryPointType, entryPoint: EntryPoint?) : ListingDataOther(type, entryPoint) {

    companion object {
        val BOTTOM_BAR_SELL =
            BottomBarSellItem(
                type = EntryPointType.BottomBar,
                entryPoint = EntryPoint.Sell
            )
    }
}
