/*
 * A LabeledListingBase data class that exposes its fields through the base properties: data
 * returns entryPoint, label returns rty and text returns idRemote.
 */
package zalroRia

import app.analytics2.EntryPoint
import app.listing.LabeledListingBase
import app.search2.ListingsViewMode

data class MessageModalSubmitEvent(
    val idRemote: String?,
    override val position: Int?,
    val origin: ListingsViewMode?,
    val rty: String?,
    override val entryPoint: EntryPoint?
) : LabeledListingBase() {
    override val data: EntryPoint? get() = entryPoint

    override val label: String? get() = rty

    override val text: String? get() = idRemote
}
