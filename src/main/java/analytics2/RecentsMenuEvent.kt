/*
 * TextListing subclass; its shared RECENTS instance has summary Menu, subtitle Clicked and title
 * Recents.
 */
package analytics2

import app.listing.TextListing

class RecentsMenuEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val RECENTS = RecentsMenuEvent("Menu", "Clicked", "Recents")
    }
}
