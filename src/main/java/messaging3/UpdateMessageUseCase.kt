package messaging3

import it.mivenia.android.model.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import valrizo.MessagingRepository
import app.session.api.UserManager

class UpdateMessageUseCase(
    val repository: MessagingRepository,
    val session: UserManager
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Hands user, text and messageId to the repository on the IO dispatcher and returns its result.
     */
    suspend operator fun invoke(user: User, text: String, messageId: Long) =
        withContext(dispatcher) { repository.fetchThread(user, text, messageId) }

}
