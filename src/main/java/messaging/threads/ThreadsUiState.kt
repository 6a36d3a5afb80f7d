/*
 * Two states for the unread bar: hidden, or visible with an unread count.
 */
package messaging.threads

internal sealed interface ThreadsUiState {
    object Hidden : ThreadsUiState
    data class Visible(val count: Int) : ThreadsUiState
}
