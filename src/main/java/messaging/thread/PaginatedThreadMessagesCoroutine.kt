package messaging.thread

import it.mivenia.android.model.entity.User

/**
 * Suspending block that loads a page of messages of a thread.
 */
class PaginatedThreadMessagesCoroutine(
        private val argsProvider: PaginatedThreadMessagesDependencies,
        private val user: User,
        private val threadId: String,
        private val beforeId: Long?,
        private val pageSize: Int
) {
    /**
     * The argument order differs from the constructor: pageSize, user, beforeId, threadId. A null
     * beforeId is passed through unchanged.
     */
    suspend operator fun invoke() =
            argsProvider.repository.getThreadsFiltered(pageSize, user, beforeId, threadId)
}
