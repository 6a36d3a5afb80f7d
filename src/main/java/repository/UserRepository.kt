/*
 * Declares user lookup by id, current and default user, creation from username and hash, deletion
 * by id, and per-user rank and id queries.
 */
package repository

import it.mivenia.android.model.entity.User

interface UserRepository {

    /**
     * getUserById, getCurrentUser, createUser and getDefaultUser may return null.
     */
    fun getUserById(id: Long): User?
    fun getCurrentUser(): User?
    fun getUserRank(user: User): Int
    fun deleteUserById(id: Long): Int
    fun createUser(username: String, hash: String): User?
    fun getUserId(user: User): Long
    fun getDefaultUser(): User?
}
