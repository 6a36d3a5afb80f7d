package app.remoteconfig

import ic.e_2
import ic.j_2

class TaskCompleteListener<T>(
    private val onSuccess: () -> Unit,
    private val onFailure: (Exception?) -> Unit
) : e_2<T> {

    /**
     * Exactly one callback runs per completion, and onFailure may receive a null exception.
     */
    override fun onComplete(task: j_2<T>) {
        if (task.o()) {
            onSuccess()
        } else {
            onFailure(task.j())
        }
    }
}
