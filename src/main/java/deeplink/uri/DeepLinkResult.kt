/*
 * Two-outcome result for deep link handling: Ignored or Handled.
 */
package deeplink.uri

sealed class DeepLinkResult {
    object Ignored : DeepLinkResult()
    object Handled : DeepLinkResult()
}
