/*
 * Calls the repository's getBlockedUsers on the coroutine context supplied by the ConfigProvider
 * and returns its result.
 */
package messaging3

import config.ConfigProvider
import kotlinx.coroutines.withContext
import valrizo.MessagingRepository

class MarkThreadsAsReadUseCase(
    val repository: MessagingRepository,
    val dependency: ConfigProvider
) {
    suspend operator fun invoke() = withContext(dependency.get()) { repository.getBlockedUsers() }

}
