package app.registration2

import auth.social.SocialUser

/**
 * A model that represents the registration form data, which is
 * compiled by the user when filling the form to create a new account.
 */
data class RegistrationFormModel(
    val socialUser: SocialUser?,
    val name: String,
    val surname: String,
    val email: String,
    val phone: String?,
    val password: String?,
    val deviceFingerprint: String,
    val isCommercialConsentEnabled: Boolean,
)
