/*
 * Closed set of login events: three fixed actions and a click carrying a view id.
 */
package profile.login

sealed interface LoginEvent {
    data object OnCustomSocialClicked : LoginEvent
    data object OnFacebookClicked : LoginEvent
    data object SignOutClient : LoginEvent
    data class ButtonClick(val viewId: Int) : LoginEvent
}
