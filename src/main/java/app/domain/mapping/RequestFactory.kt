package app.domain.mapping

import feedback.request.FeedbackAttachedFile
import feedback.request.FeedbackRequest

/**
 * Builds a feedback request: description and email are required; userName and attachedFile may be
 * null.
 */
interface RequestFactory {
    fun createRequest(
        type: FeedbackRequest.FeedbackType,
        userName: String?,
        description: String,
        email: String,
        logged: Boolean,
        attachedFile: FeedbackAttachedFile?
    ): FeedbackRequest
}
