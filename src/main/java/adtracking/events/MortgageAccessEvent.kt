package adtracking.events

import app.analytics2.EntryPoint
import app.listing.Listing
import zalroRia.ActionEvent

/**
 * The mortgage landing was opened from a listing's detail, by the button at the top or at the
 * bottom, to calculate a mortgage or to ask for advice.
 */
data class MortgageAccessEvent(
    override val adInfo: AdInfo?,
    override val advertiserInfo: ActionEvent?,
    override val entryPoint: EntryPoint?,
    val position: Touches,
    val modeSelected: Selection
) : Listing.ListingWithPhoto, Listing.ListingWithLink, Listing.ListingWithData {

    /** The button's position on the screen. */
    enum class Touches { TOP, BOTTOM }

    /** What the user chose on the landing. */
    enum class Selection { Calculate, Lead }
}
