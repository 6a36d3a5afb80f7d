/*
 * Callbacks for reacting to a session reset and to a change of current user.
 */
package app.session.api

import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User

interface UserStateListener {
    fun onSessionReset()
    fun onUserChanged(previousUser: User, agent: Agent?, isBrandChanged: Boolean, isCurrencyChanged: Boolean?)
}
