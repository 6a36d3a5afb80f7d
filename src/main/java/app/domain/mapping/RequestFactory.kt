package app.domain.mapping

import feedback.request.FeedbackAttachedFile
import feedback.request.FeedbackRequest

/**
 * Builds a feedback request: email is required; description, userName and attachedFile may be
 * null.
 */
interface RequestFactory {
    fun createRequest(
        type: FeedbackRequest.FeedbackType,
        description: String?,
        email: String,
        userName: String?,
        logged: Boolean,
        attachedFile: FeedbackAttachedFile?
    ): FeedbackRequest
}
