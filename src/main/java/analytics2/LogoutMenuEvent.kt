/*
 * TextListing subclass that accepts a nullable title; its shared LOGOUT_MENU instance leaves the
 * title null.
 */
package analytics2

import app.listing.TextListing

class LogoutMenuEvent(summary: String, subtitle: String, title: String?) : TextListing(summary, subtitle, title) {

    companion object {
        val LOGOUT_MENU = LogoutMenuEvent("Menu", "Logout", null)
    }
}
