package usersearch

import it.mivenia.android.domain.Result
import j40.j_2
import yw.SaveSearchBody

/**
 * Define a data source delegated to handles new saved searches operations.
 *
 */
interface UserSearchesDataSource {

    /**
     * Save a saved search to server using [saveSearchBody].
     *
     * @param saveSearchBody    Body of the request to save search.
     * @return                  Stream to observe save operation.
     */
    fun saveSearch(saveSearchBody: SaveSearchBody): j_2<String>

    /**
     * Remove a saved search from server using [remoteSearchId].
     *
     * @param remoteSearchId    Remote id of the saved search to remove.
     */
    suspend fun deleteSearch(remoteSearchId: String): Result<Unit>

    /**
     * Remove a saved search from server using [remoteSearchId].
     *
     * @param remoteSearchId    Remote id of the saved search to remove.
     * @return                  Stream to watch operation status.
     */
    fun removeSearch(remoteSearchId: String): j_2<Unit>

    /**
     * Update a saved search from server using [remoteSearchId].
     *
     * @param remoteSearchId    Remote id of the saved search to update.
     * @param saveSearchBody    Body of the request to update search.
     * @return                  Stream to observe edit operation.
     */
    fun updateSearch(remoteSearchId: String, saveSearchBody: SaveSearchBody): j_2<String>
}
