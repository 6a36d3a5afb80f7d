/*
 * Navigation event pairing an agency id with one phone number string.
 */
package app.navigation

data class PhoneNumber(
    val agencyId: String,
    val phoneNumber: String,
): NavEvent
