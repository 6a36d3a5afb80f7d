/*
 * Fetches the current user's conversations on the IO dispatcher, and fails early with a Result
 * failure when the user manager has no current user.
 */
package app.deeplink2

import app.util.awaitResult
import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import valrizo.MessagingRepository
import messagingdata.MessagingRepositoryImpl
import app.session.api.UserManager
import app.session.api.UserSession

/**
 * Obtains the messaging information of the current user.
 *
 * @param[userStorage] [MessagingRepositoryImpl]
 * @param[messagingService] [UserSession.UserManagerImpl]
 * @see [MessagingRepository]
 * @see [UserManager]
 */
class GetMessagingUserInfoUseCase(userStorage: MessagingRepositoryImpl,
                                  messagingService: UserSession.UserManagerImpl)  {

    /**
     * The constructor arguments are held by their interface types, so only MessagingRepository and
     * UserManager members are reachable here.
     */
    private val userStorage: MessagingRepository = userStorage
    private val messagingService: UserManager = messagingService

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Reads the current user once. With no user it returns a failed Result without touching
     * storage; otherwise it awaits the conversation query's result, all inside dispatcher.
     */
    suspend operator fun invoke() = withContext(dispatcher) {
        val user = messagingService.currentUser
        if (user == null) Result.failure(IllegalStateException("Invalid user"))
        else userStorage.observeConversations(user).awaitResult()
    }

}
