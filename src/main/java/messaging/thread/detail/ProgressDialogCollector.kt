/*
 * Mirrors the view model's loading flag onto the fragment's progress dialog, showing it on true
 * and dismissing it on false; collect suspends for as long as the flag flow keeps emitting.
 */
package messaging.thread.detail

import kotlinx.coroutines.flow.FlowCollector

class ProgressDialogCollector(private val fragment: MessagingThreadDetailFragment) {

    suspend fun collect() {
        fragment.viewModel.isLoadingState.collect(ProgressDialogEmitter(fragment))
    }

    private class ProgressDialogEmitter(private val fragment: MessagingThreadDetailFragment) :
        FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            if (value) {
                // If the fragment has no progress dialog at this point, the flag value is simply
                // ignored.
                fragment.progressDialog?.show()
            } else {
                fragment.progressDialog?.dismiss()
            }
        }
    }
}
