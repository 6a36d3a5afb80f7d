package webview

/**
 * The current UI state.
 */
internal sealed interface WebViewUiState {

    /**
     * Starting state until logout succeeds.
     */
    object Idle : WebViewUiState
    /**
     * Set after a successful logout.
     */
    object Ready : WebViewUiState
}
