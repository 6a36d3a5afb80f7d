/*
 * Observes the signed-in user's conversations through the repository. If no user is signed in, an
 * IllegalStateException goes to j_2.f in place of the repository stream.
 */
package messaging3

import it.mivenia.android.domain.BaseUseCase
import j40.j_2
import messaging4.MessagingUserInfo2
import valrizo.MessagingRepository
import app.session.api.UserManager

class GetUserThreadsUseCase(
    private val repository: MessagingRepository,
    private val session: UserManager,
) : BaseUseCase<MessagingUserInfo2>(0) {

    override fun createObservable(): j_2<MessagingUserInfo2> {
        return session.currentUser?.let {
            repository.observeConversations(it).f()
        } ?: j_2.f(IllegalStateException("Invalid user"))
    }
}
