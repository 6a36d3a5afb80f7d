package app.auth

/**
 * A social sign-in whose session ends with the app's logout.
 */
interface SocialSession {
    fun signOut()
}
