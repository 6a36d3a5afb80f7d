package velvera

import com.google.android.gms.tasks.Task as j_2
import j40.g_2

/**
 * Passes each emitter, wrapped in a CompletableTaskListener, to the task.
 */
class TaskAwaitAction(
    private val task: j_2<Void>
) : (g_2) -> Unit {

    override fun invoke(it: g_2) {
        task.addOnCompleteListener(CompletableTaskListener(it))
    }
}
