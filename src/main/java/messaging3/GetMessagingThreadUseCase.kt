/*
 * Builds the observable for one messaging thread. With a signed-in user it asks the repository to
 * search that thread's messages; with no user it passes an IllegalStateException to j_2.f instead.
 */
package messaging3

import it.mivenia.android.domain.BaseUseCase
import j40.j_2
import messaging4.MessagingThread
import valrizo.MessagingRepository
import app.session.api.UserManager

class GetMessagingThreadUseCase(
    private val repository: MessagingRepository,
    private val session: UserManager,
    private val threadId: String
) : BaseUseCase<MessagingThread>(0) {

    override fun createObservable(): j_2<MessagingThread> {
        return session.currentUser?.let {
            repository.searchMessages(it, threadId).f()
        } ?: j_2.f(IllegalStateException("Invalid user"))
    }
}
