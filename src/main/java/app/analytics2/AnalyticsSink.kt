/*
 * Contract for receiving events, user identity, super properties and flush requests.
 */
package app.analytics2

import app.listing.Listing

interface AnalyticsSink {

    fun track(event: Listing)

    fun identify(user: UserInfo)

    fun setSuperProperties(superProperties: Map<String, Any>)

    fun flush()
}
