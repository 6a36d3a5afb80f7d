/*
 * Watches the adapter's paging load states to log errors and drive the loading and message-list
 * visibility flags on the view model. collectLatest cancels handling of an older state when a
 * newer one arrives. Only the source states are checked, not any remote mediator states.
 */
package messaging.thread.detail

import kotlinx.coroutines.flow.collectLatest
import logging.Log2
import androidx.paging.LoadState

class ThreadLoadStateCollector(
    private val fragment: MessagingThreadDetailFragment
) {

    suspend fun collect() {
        fragment.messagesAdapter.loadStateFlow.collectLatest {
            with(fragment) {
                val viewModel = fragment.viewModel
                val adapter = fragment.messagesAdapter
                val adapterCount = adapter.snapshot().size

                val models = it.source
                // A refresh error is logged in preference; an append error is logged only when
                // refresh has no error.
                if (models.refresh is LoadState.Error) {
                    Log2.logThrowable(
                        tag = LOG_TAG,
                        e = (models.refresh as LoadState.Error).error
                    )
                } else if (models.append is LoadState.Error) {
                    Log2.logThrowable(
                        tag = LOG_TAG,
                        e = (models.append as LoadState.Error).error
                    )
                }

                // Example: refresh Loading with 20 cached items sets both flags false, and refresh
                // NotLoading with 0 items does the same.
                viewModel.loadingVisible.value = models.refresh is LoadState.Loading && adapterCount == 0

                viewModel.messagesVisible.value = models.refresh !is LoadState.Loading && adapterCount > 0
            }
        }
    }

    companion object {

        private const val LOG_TAG = "MessagingThreadDetailPresenter"
    }
}
