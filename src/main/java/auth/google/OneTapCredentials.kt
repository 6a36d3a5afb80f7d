package auth.google

/**
 * Credentials obtained from the One Tap sign-in flow.
 */
data class OneTapCredentials(
    /**
     * User's unique Google Id.
     */
    val id: String,
    /**
     * Social's user first name.
     */
    val name: String?,
    /**
     * Social's user last name.
     */
    val surname: String?,
    /**
     * Account type.
     */
    val accountType: String = "google3",
    /**
     * Authentication mode.
     */
    val mode: String? = "oauth2",
    /**
     * Social's user token.
     */
    val token: String?,
    /**
     * Google password.
     */
    val password: String?
)
