/*
 * A ClickEvent for a phone call request whose contactType is always CALL, computed by a getter
 * rather than stored.
 */
package zalroRia

import adtracking.events.AdInfo
import app.analytics2.EntryPoint

data class PhoneContactRequestedEventV2(
    val countryKey: String,
    override val contactId: String?,
    override val adInfo: AdInfo?,
    override val advertiserInfo: ActionEvent?,
    override val contactOrigin: ClickEvent.ContactOrigin,
    override val entryPoint: EntryPoint?,
) : ClickEvent {
    override val contactType: ContactType
        get() = ContactType.CALL

    /**
     * Hand-written so the text includes contactType, which is not a constructor property and so
     * would be missing from the generated toString.
     */
    override fun toString(): String =
        "PhoneContactRequestedEventV2(countryKey=$countryKey, contactId=$contactId, contactType=$contactType, " +
            "adInfo=$adInfo, advertiserInfo=$advertiserInfo, contactOrigin=$contactOrigin, entryPoint=$entryPoint)"
}
