/*
 * Bridges a finished Task to an Rx CompletableEmitter. If awaitTaskResult returns, the emitter
 * completes; any Exception it throws is passed to onError instead.
 */
package velvera

import analytics.braze.SearchUtils
import com.google.android.gms.tasks.OnCompleteListener as e_2
import com.google.android.gms.tasks.Task as j_2
import rx.CompletableEmitter

class CompletableTaskListener(
    private val emitter: CompletableEmitter
) : e_2<Void> {

    override fun onComplete(task: j_2<Void>) {
        try {
            SearchUtils.awaitTaskResult(task)
            emitter.onCompleted()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
