/*
 * Runs one feedback submission against the state of SendFeedbackViewModel. It first asks the
 * privacy repository for consent. It then builds a request, reports it to every log ambassador and
 * to analytics, and sends it. It writes the outcome back into the view model's flows: success
 * triggers the app rating prompt and back navigation, and failure stores a message that
 * CombinedUiStateFlow turns into ErrorState.
 */
package feedback2

import analytics2.TopicTrackingEvent
import it.mivenia.android.domain.Result
import feedback.request.FeedbackRequest
import logging.Log2
import app.navigation.NavEvent
import app.feedback.sendFeedbackContinuation

internal class SendFeedbackContinuation(private val viewModel: SendFeedbackViewModel) {

  suspend fun run() {
    with(viewModel) {
      attachmentSource.requestConsent()
      val loggedIn: Boolean = userSession.isLoggedIn()
      // The full name is sent only when the user is logged in; otherwise, or when no user or name
      // exists, an empty string is sent.
      sendFeedbackModelFactory.createRequest(
          typeState.value,
          (if (loggedIn) userSession.currentUser?.fullName else null) ?: "",
          descriptionState.value,
          emailState.value,
          loggedIn,
          attachedFileState.value
      ).also { request ->
        val userId: String = request.type.value
        val descriptionLength: String = request.description.trim()
        val email: String = request.userName ?: "Unknown"
        val apiError: String = request.email
        // Every registered log ambassador receives the feedback; a failing one is only logged.
        try {
          for (ambassador in Log2.ambassadors) {
            ambassador.reportFeedbackError(userId, email, apiError, descriptionLength)
          }
        } catch (e: Exception) {
          Log2.exception("Logger", e)
        }
        analyticsTracker.track(
            TopicTrackingEvent(
                request.type.value,
                apiError,
                request.attachedFile != null,
                userSession.isLoggedIn()
            )
        )
      }.let { feedbackRequest: FeedbackRequest ->
        sendFeedbackUseCase.sendFeedbackContinuation(feedbackRequest)
      }.let { outcome: Result<kotlin.Unit> ->
        when (outcome) {
          is Result.Success -> {
            finishedState.value = false
            feedbackNotifier.rateApp()
            navigateTo(NavEvent.BackWithResult)
          }
          is Result.Failure -> {
            Log2.e("SendFeedbackViewModel", "Error providing feedback", outcome.throwable)
            finishedState.value = false
            // A null message becomes an empty string, which is still non-null and so still
            // produces ErrorState.
            errorMessageState.value = outcome.throwable.message ?: ""
          }
        }
      }
    }
  }
}
