/*
 * Each call builds a new MessagingThreadsPagingSource over a ThreadPageFunction that wraps the use
 * case. It stores the source in the view model's refreshHandle before returning it.
 */
package messaging.threads

import messaging3.GetPagedMessagingThreadsUseCase

class DataSourceFactory(
    private val repository: messaging3.GetPagedMessagingThreadsUseCase,
    private val viewModel: messaging.threads.MessagingThreadsViewModel
): () -> messaging.threads.MessagingThreadsPagingSource {

    override fun invoke(): messaging.threads.MessagingThreadsPagingSource {
        return messaging.threads.MessagingThreadsPagingSource(messaging.threads.ThreadPageFunction(repository)).also {
            viewModel.refreshHandle = it
        }
    }
}
