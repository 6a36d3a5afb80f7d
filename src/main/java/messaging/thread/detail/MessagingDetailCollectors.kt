package messaging.thread.detail

import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loading view while the first page of messages loads.
 */
internal class MessagingDetailCollector10(
    private val fragment: MessagingThreadDetailFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loadingVisible.collect { fragment.binding.loadingView.root.isVisible = it }
    }
}

/**
 * Shows the message list once it has messages.
 */
internal class MessagingDetailCollector11(
    private val fragment: MessagingThreadDetailFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.messagesVisible.collect { fragment.binding.messagesView.isVisible = it }
    }
}

/**
 * Shows the message composer only while the thread is open to messages.
 */
internal class MessagingDetailCollector12(
    private val fragment: MessagingThreadDetailFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.threadUiState.collect { fragment.binding.sendMessageView.isVisible = it }
    }
}

/**
 * Lets files be attached only while the thread is open and the attachments are within their limit.
 */
internal class MessagingDetailCollector13(
    private val fragment: MessagingThreadDetailFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loadingUiState.collect {
            fragment.binding.sendMessageView.binding.buttonAttachFile.isEnabled = it
        }
    }
}
