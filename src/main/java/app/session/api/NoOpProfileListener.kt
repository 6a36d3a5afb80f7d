/*
 * Implements UserStateListener as a single object whose user-change and session-reset callbacks do
 * nothing.
 */
package app.session.api

import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User

/**
 * Default empty implementation for [UserStateListener].
 */
@Suppress("unused")
object NoOpProfileListener : UserStateListener {
    override fun onUserChanged(
        user: User,
        agent: Agent?,
        isProfileSaved: Boolean,
        isAccountEnabled: Boolean?,
    ) = Unit

    override fun onSessionReset() = Unit
}
