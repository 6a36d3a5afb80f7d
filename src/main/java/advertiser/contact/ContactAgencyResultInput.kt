/*
 * Wraps the ContactArguments passed in as a contact result's input.
 */
package advertiser.contact

import app.contact.ContactArguments

data class ContactAgencyResultInput(
    val arguments: ContactArguments
)
