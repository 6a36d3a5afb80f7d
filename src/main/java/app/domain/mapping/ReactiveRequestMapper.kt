/*
 * Turns a feedback request into a ResultFlow of untyped values.
 */
package app.domain.mapping

import app.domain.flow.ResultFlow
import feedback.request.FeedbackRequest

interface ReactiveRequestMapper {
    fun map(request: FeedbackRequest): ResultFlow<Any>
}
