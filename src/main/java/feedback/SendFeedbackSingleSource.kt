package feedback

import feedback.request.FeedbackRequest
import rx.Observable

/**
 * Sends one feedback request; the observable emits once when the service has taken it.
 */
interface SendFeedbackSingleSource {
    fun map(feedback: FeedbackRequest): Observable<Unit>
}
