/*
 * Result flag that WebViewProfileContract sets from the command returned by the activity.
 */
package profile.login

data class SilentLoginResultOutput(val isValid: Boolean)
