/*
 * Contract for one analytics destination: events, identity, setting and removing super properties,
 * clearing, flushing, and a user with an optional agent.
 */
package app.analytics2

import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User

import app.listing.Listing

interface AnalyticsTracker {

    fun track(event: Listing)

    fun identify(user: UserInfo)

    fun setSuperProperties(superProperties: Map<String, Any?>)

    fun removeProperties(removeProperties: List<String>)

    fun clear()

    fun flush()

    fun setUserAgent(user: User, agent: Agent?)
}
