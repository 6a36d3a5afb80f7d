/*
 * Holds a user's anonymous id, user id and traits; both nested classes build a new UserInfo from a
 * given state rather than changing it.
 */
package com.segment.analytics.kotlin.core

import kotlinx.serialization.json.JsonObject

/**
 * Stores the information about the current User.
 */
data class UserInfo(
    var anonymousId: String,
    var userId: String?,
    var traits: JsonObject?
) : a50.b_2 {
    class b_2 : a50.a_2 {
        lateinit var a: String
        override fun a(state: a50.b_2): a50.b_2 {
            state as UserInfo
            // a must be assigned first or this throws; user id and traits come back cleared.
            return UserInfo(a, null, null)
        }
    }

    class c_2 : a50.a_2 {
        var a: String? = null
        var b: JsonObject? = null
        override fun a(state: a50.b_2): a50.b_2 {
            // Keeps the current anonymous id and replaces user id and traits with a and b, which
            // may be null.
            val s = state as UserInfo
            return UserInfo(s.anonymousId, a, b)
        }
    }

    companion object
}
