/*
 * Builds the use case observable from the repository's total count stream, so each emitted count
 * is also copied into the current user's pushCount and the user is assigned back to the manager.
 */
package search

import it.mivenia.android.domain.BaseUseCase
import app.search.mapping.SearchRepository
import app.search4.SearchRepository as SearchRepositoryImpl
import app.session.api.UserManager
import app.session.api.UserSession

class UserIntegerUpdateUseCase(repository: SearchRepositoryImpl, userRepository: UserSession.UserManagerImpl)
    : BaseUseCase<Int?>(0) {

    val repository: SearchRepository = repository
    val userRepository: UserManager = userRepository

    override fun createObservable(): j40.j_2<Int?> =
        j40.j_2.of(repository.totalCount.doOnNext { integer: Int? ->
            userRepository.currentUser?.let {
                it.pushCount = integer
                userRepository.currentUser = it
            }
        })

}
