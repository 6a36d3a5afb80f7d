/*
 * Records a completed email contact as a ClickEvent that is also a Listing. Alongside the
 * ClickEvent fields it carries sender info, whether the default message was used, and the user's
 * login state.
 */
package zalroRia

import adtracking.events.AdInfo
import app.analytics2.EntryPoint
import app.listing.Listing

data class LeadCompletedEvent(
    val senderInfo: SenderInfo,
    val isDefaultMessage: Boolean,
    override val contactId: String?,
    override val contactOrigin: ClickEvent.ContactOrigin,
    override val adInfo: AdInfo?,
    override val advertiserInfo: ActionEvent?,
    val isUserLogged: Boolean,
    override val entryPoint: EntryPoint?
) : ClickEvent, Listing {
    /**
     * Always EMAIL. It is not a constructor property, so the generated equals, hashCode and copy
     * ignore it.
     */
    override val contactType: ContactType = ContactType.EMAIL

    /**
     * Written by hand so the text also includes contactType, which the generated toString would
     * leave out because it is not a constructor property.
     */
    override fun toString(): String =
        "LeadCompletedEvent(senderInfo=$senderInfo, isDefaultMessage=$isDefaultMessage, contactId=$contactId, " +
            "contactType=$contactType, contactOrigin=$contactOrigin, adInfo=$adInfo, advertiserInfo=$advertiserInfo, " +
            "isUserLogged=$isUserLogged, entryPoint=$entryPoint)"
}
