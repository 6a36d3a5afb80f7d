/*
 * Wraps a Play task so callers can add completion listeners that receive this wrapper instead of
 * the Play task.
 */
package app.inappreview

import app.review.AppReviewTask
import com.google.android.gms.tasks.Task

class ReviewTask(
    private val task: Task<Void>,
) : AppReviewTask<Void> {
    fun addListener(listener: (AppReviewTask<Void>) -> Unit): ReviewTask {
        val googleListener = ReviewTaskListener(listener, this)
        return ReviewTask(task.addOnCompleteListener(googleListener))
    }
}
