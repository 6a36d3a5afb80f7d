package webview

import kotlinx.coroutines.CancellationException

/**
 * Logs the user out from the profile screen: Ready closes the screen, a failure shows the error
 * dialog; loading ends either way.
 */
internal class LogoutProcessCoroutine(private val viewModel: WebViewProfileViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.logoutUseCase.logout()
            viewModel.uiState.value = WebViewUiState.Ready
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.error.value = true
        }
        viewModel.loading.value = false
    }
}
