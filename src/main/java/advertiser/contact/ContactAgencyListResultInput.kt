/*
 * Wraps ContactArguments as the input for the agency list result.
 */
package advertiser.contact

import app.contact.ContactArguments

data class ContactAgencyListResultInput(
    val arguments: ContactArguments,
)
