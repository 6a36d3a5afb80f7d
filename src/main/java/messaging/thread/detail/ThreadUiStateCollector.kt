/*
 * Submits each paging snapshot from the view model to the messages adapter; collectLatest drops an
 * unfinished submission when newer data arrives.
 */
package messaging.thread.detail

import kotlinx.coroutines.flow.collectLatest

class ThreadUiStateCollector(
    private val fragment: MessagingThreadDetailFragment
) {

    suspend fun collect() {

        fragment.viewModel.messages.collectLatest {
            fragment.messagesAdapter.submitData(it)
        }

    }
}
