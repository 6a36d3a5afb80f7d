/*
 * Drives the visibility of the fragment's ad info view from the view model's ad state. Each state
 * is reduced to whether it is AdVisible, and the emitter shows or hides the view to match, so a
 * Hidden state always removes the view.
 */
package messaging.thread.detail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class ThreadVisibilityCollector(private val fragment: MessagingThreadDetailFragment) {

    suspend fun collect() {
        fragment.viewModel.adStateFlow.map { it is AdState.AdVisible }.collect(VisibilityEmitter(fragment))
    }

    private class VisibilityEmitter(private val fragment: MessagingThreadDetailFragment) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            with(fragment.binding.adInfoView) {
                visibility = if (value) {
                    View.VISIBLE
                } else {
                    // GONE rather than INVISIBLE, so the hidden ad view takes no layout space.
                    View.GONE
                }
            }
        }
    }
}
