/*
 * Closed hierarchy of login UI states: Idle, Loading, NoNetworkError and a nested LoginError
 * family, where UserDisabledError carries a contact email.
 */
package profile.login

sealed interface LoginState {
    data object Idle : LoginState
    data object Loading : LoginState
    sealed interface LoginError : LoginState {
        data object Generic : LoginError
        data object FacebookLoginError : LoginError
        data object EmailPendingError : LoginError
        data class UserDisabledError(val contactEmail: String) : LoginError
    }

    data object NoNetworkError : LoginState
}
