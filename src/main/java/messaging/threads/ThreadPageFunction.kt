package messaging.threads

import it.mivenia.android.domain.Result
import messaging3.GetPagedMessagingThreadsUseCase
import messaging4.PaginatedMessagingThread

/**
 * DataSourceFactory's loader: the threads from offset of the use case's signed-in user (the API
 * counts pages from 1).
 */
class ThreadPageFunction(private val useCase: GetPagedMessagingThreadsUseCase) : suspend (Int, Int) -> Result<PaginatedMessagingThread> {
    override suspend fun invoke(offset: Int, count: Int): Result<PaginatedMessagingThread> {
        val user = useCase.session.currentUser ?: return Result.Failure(IllegalStateException("Invalid user"))
        return useCase(user, offset / count + 1, count)
    }
}
