/*
 * Models the switch-country dialog with three singleton states plus Showing, which records whether
 * the user is logged in.
 */
package profile2

sealed interface SwitchCountryDialogState {
    object Hidden : SwitchCountryDialogState

    object Shown : SwitchCountryDialogState

    object Dismissed : SwitchCountryDialogState

    data class Showing(val isUserLoggedIn: Boolean) : SwitchCountryDialogState
}
