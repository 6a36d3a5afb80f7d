/*
 * Adapts two callbacks to a Play Services listener: success calls onSuccess, otherwise onFailure
 * gets the task's exception, which may be null.
 */
package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener as e_2
import com.google.android.gms.tasks.Task as j_2

class TaskCompleteListener<T>(
    private val onSuccess: () -> Unit,
    private val onFailure: (Exception?) -> Unit
) : e_2<T> {

    override fun onComplete(task: j_2<T>) {
        if (task.isSuccessful()) {
            onSuccess()
        } else {
            onFailure(task.getException())
        }
    }
}
