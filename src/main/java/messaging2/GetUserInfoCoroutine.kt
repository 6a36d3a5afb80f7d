/*
 * Suspends on one repository call that fetches info for the given user.
 */
package messaging2

import it.mivenia.android.model.entity.User

internal class GetUserInfoCoroutine(
    private val repository: MessagingNetworkRepository,
    private val user: User
) {

    suspend fun execute() = repository.fetchUserInfo(user)
}
