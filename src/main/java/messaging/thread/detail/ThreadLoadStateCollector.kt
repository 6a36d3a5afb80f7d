package messaging.thread.detail

import kotlinx.coroutines.flow.collectLatest
import logging.Log2
import u4.j0_2

class ThreadLoadStateCollector(
    private val fragment: MessagingThreadDetailFragment
) {

    suspend fun collect() {
        fragment.messagesAdapter.g.collectLatest {
            with(fragment) {
                val viewModel = fragment.viewModel
                val adapter = fragment.messagesAdapter
                // The count is read once per emission, so both flags below use the same value.
                val adapterCount = adapter.g().b()

                val models = it.d
                // At most one throwable is logged per emission. An error in a takes precedence
                // over one in c.
                if (models.a is j0_2.a_2) {
                    Log2.logThrowable(
                        tag = LOG_TAG,
                        throwable = (models.a as j0_2.a_2).b
                    )
                } else if (models.c is j0_2.a_2) {
                    Log2.logThrowable(
                        tag = LOG_TAG,
                        throwable = (models.c as j0_2.a_2).b
                    )
                }

                // Both flags are false when a is not j0_2.b_2 and the adapter is empty.
                viewModel.loadingVisible.value = models.a is j0_2.b_2 && adapterCount == 0

                viewModel.messagesVisible.value = models.a !is j0_2.b_2 && adapterCount > 0
            }
        }
    }

    companion object {

        private const val LOG_TAG = "MessagingThreadDetailPresenter"
    }
}
