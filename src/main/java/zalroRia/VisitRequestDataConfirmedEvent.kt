package zalroRia

import app.analytics2.EntryPoint
import app.listing.LabeledListingBase
import app.search2.ListingsViewMode

/**
 * Step 1 of the visit request was confirmed: the listing and its place in the results as in
 * [VisitRequestModalSubmitEvent], with the chosen visit mode, days and times.
 */
data class VisitRequestDataConfirmedEvent(
    val pageName: String?,
    val adPosition: Int?,
    val origin: ListingsViewMode?,
    val customerType: String?,
    override val entryPoint: EntryPoint?,
    val visitRequestInfo: ListingEvent
) : LabeledListingBase() {

    override val position: Int? get() = adPosition

    override val data: EntryPoint? get() = entryPoint

    override val label: String? get() = customerType

    override val text: String? get() = pageName
}
