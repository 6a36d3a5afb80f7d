package velvera

import ic.j_2
import j40.g_2

/**
 * Passes each emitter, wrapped in a CompletableTaskListener, to the task.
 */
class TaskAwaitAction(
    private val task: j_2<Void>
) : (g_2) -> Unit {

    override fun invoke(it: g_2) {
        task.b(CompletableTaskListener(it))
    }
}
