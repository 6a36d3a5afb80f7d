/*
 * Navigation event that wraps a single ContactArguments value and compares by it.
 */
package app.navigation

import app.contact.ContactArguments

data class ContactAdvertiser(
    val args: ContactArguments
): NavEvent
