package messaging.thread.detail

import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import it.mivenia.android.messaging.data.model.UserReportForm
import it.mivenia.android.domain.Result
import logging.Log2
import kotlinx.coroutines.CoroutineScope

internal class UnblockUserLambda(val viewModel: MessagingThreadDetailViewModel) {

    /**
     * Sets the thread back to ACTIVE. unblockingState is true only while the request runs and is
     * reset on both outcomes.
     */
    suspend operator fun invoke() {
        viewModel.unblockingState.value = true
        val threadId = viewModel.threadArgs.id
        val unblockUseCase = viewModel.unblockUseCase
        val user = checkNotNull(unblockUseCase.account.currentUser)
        val form = UserReportForm(
                threadId,
                MessageThreadStatusType.ACTIVE
        )
        val result = unblockUseCase.reportRepository.reportUser(user, form)
        if (result is Result.Success) {
            // After an earlier successful send, sendingState stays as that send left it; otherwise
            // blockedFallback is restored.
            if (!viewModel.sendSucceeded) {
                viewModel.sendingState.value = viewModel.blockedFallback
            }
            viewModel.unblockingState.value = false
            viewModel.threadState.value = viewModel.threadState.value.let {
                it.copy(status = MessageThreadStatusType.ACTIVE, participant = it.participant.copy(isBlocked = false))
            }
        }
        if (result is Result.Failure) {
            viewModel.unblockingState.value = false
            Log2.logThrowable("MessagingThreadDetailPresenter", result.throwable)
        }
    }
}

/**
 * The conversation screen's listener for an unblock: while the unblock request runs (started by the
 * menu item or the banner link) the progress dialog shows, and it goes when the request ends unless
 * the thread is still loading. It never unblocks by itself.
 */
internal fun UnblockUserLambda(fragment: MessagingThreadDetailFragment): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.unblockingState.collect { unblocking ->
        if (unblocking) {
            fragment.progressDialog?.show()
        } else if (!fragment.viewModel.isLoadingState.value) {
            fragment.progressDialog?.dismiss()
        }
    }
}
