/*
 * Phone-contact view that can also select a phone by an Int and clear that selection.
 */
package advertiser.contact

import app.contact.ContactArguments

interface ContactSelectionView : PhoneContactView, PhoneActions {
    override fun showContactArguments(arguments: ContactArguments)
    fun selectPhone(phone: Int)
    fun clearSelection()
}
