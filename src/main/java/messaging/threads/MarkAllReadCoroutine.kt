package messaging.threads

import logging.Log2

class MarkAllReadCoroutine(private val viewModel: MessagingThreadsViewModel) {
    suspend operator fun invoke() {
        // If marking fails, the state stays Loading and no refresh follows.
        try {
            viewModel.mutableUiState.value = ThreadListAction.Loading
            viewModel.markThreadsAsReadUseCase().unwrap()
        } catch (t: Exception) {
            Log2.d(TAG, t)
            return
        }

        // Refresh errors are only logged; the state is already Loaded.
        try {
            viewModel.mutableUiState.value = ThreadListAction.Loaded
            viewModel.onRefreshSilently()
        } catch (t: Exception) {
            Log2.d(TAG, t)
        }
    }

    private companion object {
        const val TAG = "MessagingThreadsViewModel"
    }
}
