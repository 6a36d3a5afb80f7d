/*
 * Fetches one page of a user's messages from the repository on the coroutine context that the
 * ConfigProvider supplies.
 */
package messaging3

import config.ConfigProvider
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.withContext
import valrizo.MessagingRepository
import app.session.api.UserManager

class GetPagedMessagingThreadsUseCase(
    val repository: MessagingRepository,
    val session: UserManager,
    val dependency: ConfigProvider
) {

    /**
     * The page and pageSize are passed to the repository unchanged, with no range check here.
     */
    suspend operator fun invoke(user: User, page: Int, pageSize: Int) =
        withContext(dependency.get()) { repository.getMessagesPage(user, page, pageSize) }
}
