/*
 * Carries the URL that WebViewProfileContract puts into the launch Intent.
 */
package profile.login

data class SilentLoginResultInput(val url: String)
