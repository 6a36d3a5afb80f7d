/*
 * Records an agency contact request, by phone or by message, as a listing event whose data is its
 * entry point, which defaults to ObneVan.
 */
package app.agency.events

import app.analytics2.EntryPoint
import app.listing.Listing

data class AgencyContactRequestEvent(
    val agencyId: String,
    val contactType: Contact,
    override val entryPoint: EntryPoint? = EntryPoint.ObneVan
) : Listing.ListingWithData {

    /**
     * Both contact types override toString to give the labels Phone and Message instead of the
     * object names.
     */
    sealed class Contact {
        data object PhoneContactType : Contact() {
            override fun toString(): String {
                return "Phone"
            }
        }
        data object MessageContactType : Contact() {
            override fun toString(): String {
                return "Message"
            }
        }
    }

    override val data: EntryPoint?
        get() = entryPoint
}
