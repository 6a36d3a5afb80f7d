package webview

/**
 * The current UI state.
 */
internal data class WebViewProfileUiState constructor(
    val webViewUiState: WebViewUiState,
    val isLoading: Boolean,
    val isError: Boolean,
)
