/*
 * Submits a user report for the view model's current thread and drives the form's submitting flag
 * and navigation. The reason must be one of the blocked statuses and a current user must exist,
 * and both checks run before reportUser is called. Success navigates back with a result, while
 * failure is logged and the form stays open.
 */
package report

import it.mivenia.android.domain.Result
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import it.mivenia.android.messaging.data.model.UserReportForm
import it.mivenia.android.messaging.report.presentation.ReportUserViewModel
import logging.Log2
import app.navigation.NavEvent
import app.messaging.store.BlockedThreadStatuses

internal suspend fun ReportUserViewModel.sendReportingUser(
    reasonType: MessageThreadStatusType,
    reasonDescription: String,
) {
    isSubmitting.value = true
    val threadId = threadRepository.id
    val useCase = reportUserUseCase

    // require throws IllegalArgumentException for any reason outside BLOCKED_STATUSES.
    require(reasonType in BlockedThreadStatuses.BLOCKED_STATUSES)
    val reportingUser = useCase.account.currentUser
    // requireNotNull also throws IllegalArgumentException when currentUser is null.
    requireNotNull(reportingUser)

    val params =
        UserReportForm(threadId, reasonType, reasonDescription)
    val result = useCase.reportRepository.reportUser(reportingUser, params)
    if (result is Result.Success) {
        // navigate back
        isSubmitting.value = false
        navigateTo(NavEvent.BackWithResult)
    }
    if (result is Result.Failure) {
        isSubmitting.value = false
        Log2.logException("ReportUserViewModel", result.error)
    }
}

/**
 * The send started by the report form's submit click; a null reason is sent as an empty text.
 */
internal class ReportUserSendCoroutine(
    private val viewModel: ReportUserViewModel,
    private val status: MessageThreadStatusType?,
    private val reason: String?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // A null status makes invoke return at once, so no report is sent and isSubmitting is not
        // touched.
        viewModel.sendReportingUser(status ?: return, reason.orEmpty())
    }
}
