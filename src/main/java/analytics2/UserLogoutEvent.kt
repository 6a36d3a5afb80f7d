/*
 * TextListing subclass that accepts a nullable title; its shared USER_LOGOUT instance leaves the
 * title null.
 */
package analytics2

import app.listing.TextListing

class UserLogoutEvent(summary: String, subtitle: String, title: String?) : TextListing(summary, subtitle, title) {

    companion object {
        val USER_LOGOUT = UserLogoutEvent("User", "Logout", null)
    }
}
