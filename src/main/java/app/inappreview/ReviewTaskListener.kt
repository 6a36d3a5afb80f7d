/*
 * Adapts a Kotlin callback to Play's OnCompleteListener and calls it with the stored ReviewTask on
 * both success and failure.
 */
package app.inappreview

import app.review.AppReviewTask
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ReviewTaskListener(
    private val listener: (AppReviewTask<Void>) -> Unit,
    private val reviewTask: ReviewTask,
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        listener(reviewTask)
    }
}
