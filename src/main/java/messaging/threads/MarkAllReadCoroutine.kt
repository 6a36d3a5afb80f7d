/*
 * Marks every message thread as read through the view model's use case, showing Loading meanwhile,
 * then sets Loaded and triggers a silent refresh.
 */
package messaging.threads

import logging.Log2
import kotlin.coroutines.cancellation.CancellationException

class MarkAllReadCoroutine(private val viewModel: MessagingThreadsViewModel) {
    suspend operator fun invoke() {
        // If marking fails, the state returns to Loaded and no refresh follows.
        try {
            viewModel.mutableUiState.value = ThreadListAction.Loading
            viewModel.markThreadsAsReadUseCase().unwrap()
        } catch (t: Exception) {
            // Cancellation is rethrown so the coroutine's cancellation still propagates instead of
            // being logged and treated as a failed mark.
            if (t is CancellationException) throw t
            Log2.d(TAG, t)
            viewModel.mutableUiState.value = ThreadListAction.Loaded
            return
        }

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
