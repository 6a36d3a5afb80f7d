package search

import app.util.awaitSingle

/**
 * Delete all searches for the given user.
 */
class DeleteSearchesForUserCoroutine(
    private val data: DeleteSearchesForUserData
) {

    /**
     * Returns whatever awaitSingle yields from countSearches for data.user.
     */
    suspend operator fun invoke(): Any? {
        return data.searchRepository.countSearches(data.user).awaitSingle()
    }
}
