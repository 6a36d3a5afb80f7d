package messaging.thread

import valrizo.MessagingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.session.api.UserManager

/**
 * Holds the dependencies needed to load paginated thread messages.
 */
class PaginatedThreadMessagesDependencies(val repository: MessagingRepository, val threadSource: UserManager) {
    /**
     * Fixed to Dispatchers.Default, the shared pool for CPU-bound work, rather than injected.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
}
