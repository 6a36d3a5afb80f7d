/*
 * Suspends on awaitResult of the repository's map of the feedback request.
 */
package app.feedback

import app.util.awaitResult
import feedback.request.FeedbackRequest

public suspend fun SendFeedbackUseCase.sendFeedbackContinuation(feedback: FeedbackRequest) =
    awaitResult(this.repository.map(feedback))
