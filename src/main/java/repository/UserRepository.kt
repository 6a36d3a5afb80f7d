package repository

import it.mivenia.android.model.entity.User

interface UserRepository {

    /**
     * getUserById and getCurrentUser may return null; createUser and getDefaultUser never do.
     */
    fun getUserById(id: Long): User?
    fun getCurrentUser(): User?
    fun getUserRank(user: User): Int
    fun deleteUserById(id: Long)
    fun createUser(username: String, hash: String): User
    fun getUserId(user: User): Long
    fun getDefaultUser(): User
}
