package zalroRia

import app.analytics2.EntryPoint
import app.listing.LabeledListingBase
import app.search2.ListingsViewMode

/**
 * The visit request dialog was submitted: the listing, its position in the results, the list or
 * map it was opened from and the advertiser type.
 */
data class VisitRequestModalSubmitEvent(
    val pageName: String?,
    val adPosition: Int?,
    val origin: ListingsViewMode?,
    val customerType: String?,
    override val entryPoint: EntryPoint?
) : LabeledListingBase() {

    override val position: Int? get() = adPosition

    override val data: EntryPoint? get() = entryPoint

    override val label: String? get() = customerType

    override val text: String? get() = pageName
}
