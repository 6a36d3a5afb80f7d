/*
 * Forwards a finished Task's result to an Rx SingleEmitter. The value from awaitResultNonNull,
 * cast to T, goes to onSuccess, and any Exception raised there, including one thrown by onSuccess
 * itself, goes to onError.
 */
package velvera

import analytics.braze.SearchUtils
import com.google.android.gms.tasks.OnCompleteListener as e_2
import com.google.android.gms.tasks.Task as j_2
import rx.SingleEmitter

class SingleTaskListener<T>(
    private val emitter: SingleEmitter<T>
) : e_2<T> {

    override fun onComplete(task: j_2<T>) {
        try {
            @Suppress("UNCHECKED_CAST")
            emitter.onSuccess(
                SearchUtils.awaitResultNonNull(task) as T
            )
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
