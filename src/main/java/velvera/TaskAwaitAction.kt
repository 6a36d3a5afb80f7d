/*
 * Given a CompletableEmitter, attaches a CompletableTaskListener to the wrapped task so the
 * emitter is signalled once the task completes.
 */
package velvera

import com.google.android.gms.tasks.Task as j_2
import rx.CompletableEmitter

class TaskAwaitAction(
    private val task: j_2<Void>
) : (CompletableEmitter) -> Unit {

    override fun invoke(it: CompletableEmitter) {
        task.addOnCompleteListener(CompletableTaskListener(it))
    }
}
