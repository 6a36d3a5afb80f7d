package messaging.thread.detail

import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import it.mivenia.android.messaging.data.model.UserReportForm
import it.mivenia.android.domain.Result
import logging.Log2
import messaging4.ThreadInfo

internal class UnblockUserLambda(val viewModel: MessagingThreadDetailViewModel) {

    /**
     * Sets the thread back to ACTIVE. unblockingState is true only while the request runs and is
     * reset on both outcomes.
     */
    suspend operator fun invoke() {
        viewModel.unblockingState.value = true
        val threadId = viewModel.threadArgs.threadId
        val unblockUseCase = viewModel.unblockUseCase
        val user = checkNotNull(unblockUseCase.userProvider.user())
        val form = UserReportForm(
                threadId,
                MessageThreadStatusType.ACTIVE
        )
        val result = unblockUseCase.repository.updateStatus(user, form)
        if (result is Result.Success) {
            // After an earlier successful send, sendingState stays as that send left it; otherwise
            // blockedFallback is restored.
            if (!viewModel.sendSucceeded) {
                viewModel.sendingState.value = viewModel.blockedFallback
            }
            viewModel.unblockingState.value = false
            viewModel.threadState.value = ThreadInfo.State.of(viewModel.threadArgs.info, false)
        }
        if (result is Result.Failure) {
            viewModel.unblockingState.value = false
            Log2.logThrowable("MessagingThreadDetailPresenter", result.throwable)
        }
    }
}
