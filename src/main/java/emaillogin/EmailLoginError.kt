/*
 * Closed set of login failures the screen can show; UserDisabledError carries the support address
 * to mention.
 */
package emaillogin

sealed interface EmailLoginError {

    data class InvalidLoginError(
        val message: String?,
    ) : EmailLoginError

    data object EmailPendingError : EmailLoginError

    data class UserDisabledError(
        val contactEmail: String,
    ) : EmailLoginError

    data object GenericError : EmailLoginError
}
