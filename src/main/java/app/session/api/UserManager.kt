/*
 * Declares how the signed-in user is read and changed: login and agent checks, profile field
 * setters, switching between a logged-in user and the anonymous user, and a currentUser property.
 */
package app.session.api

import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User

interface UserManager {
    fun isLoggedIn(): Boolean
    fun setSessionId(sessionId: String)
    fun switchUser(user: User)
    fun isAgent(): Boolean
    fun setEmail(email: String)
    fun updateUser(user: User)
    fun clearTrackingSession()
    fun switchToAnonymousUser()
    fun setCurrency(currency: String)
    fun setAgent(agent: Agent)
    fun getAgent(): Agent?
    fun getLoggedUser(): User?
    var currentUser: User?
}
