/*
 * Sets the activity result from each Boolean the finish flow emits, OK for true and CANCELED for
 * false, then asks the parent fragment to refresh its thread list when that parent is a
 * MessagesView.
 */
package messaging.thread.detail

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector
import messaging.threads.MessagesView

internal class FinishOnResultLambda(val fragment: MessagingThreadDetailFragment) {

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.finishFlow.collect(FinishOnResultCollector(fragment))
    }

    private class FinishOnResultCollector constructor(val fragment: MessagingThreadDetailFragment) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // requireActivity throws if the fragment is detached.
            fragment.requireActivity().setResult(if (value) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            (fragment.parentFragment as? MessagesView)
                    ?.refreshThreadList()
        }
    }

}
