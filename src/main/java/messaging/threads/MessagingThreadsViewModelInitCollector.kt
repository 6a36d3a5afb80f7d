/*
 * Runs the view model's unread-messages refresh when invoked from a coroutine.
 */
package messaging.threads

class MessagingThreadsViewModelInitCollector(
    private val viewModel: MessagingThreadsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.refreshUnreadMessages()
    }
}
