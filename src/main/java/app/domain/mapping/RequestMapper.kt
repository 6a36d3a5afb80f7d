/*
 * Turns a feedback request into a single Result of any type.
 */
package app.domain.mapping

import feedback.request.FeedbackRequest
import it.mivenia.android.domain.Result

interface  RequestMapper {
    fun map(request: FeedbackRequest): Result<Any>
}
