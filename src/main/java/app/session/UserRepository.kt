/*
 * Implements repository.UserRepository by forwarding each call straight to UserDao. The method
 * names do not match what is done: getUserRank runs updateUser, createUser only looks a user up by
 * username and password, and getUserId inserts the user.
 */
package app.session

import app.database.dao.UserDao
import it.mivenia.android.model.entity.User

class UserRepository(internal val userDao: UserDao) : repository.UserRepository {

    override fun getUserById(id: Long) = userDao.getUser(id)

    override fun getCurrentUser() = userDao.getCurrentUser()

    override fun getUserRank(user: User) = userDao.updateUser(user)

    override fun deleteUserById(id: Long) = userDao.deleteUser(id)

    override fun createUser(username: String, password: String): User? {
        return userDao.findByUsernameAndPassword(username, password)
    }

    override fun getUserId(user: User): Long {
        return userDao.insertUser(user)
    }

    override fun getDefaultUser(): User? {
        return userDao.getActiveUserOrNull()
    }
}
