/*
 * TextListing subclass; its shared MESSAGES_MENU instance has summary Messaging, subtitle Clicked
 * and title MessagesMenu.
 */
package analytics2

import app.listing.TextListing

class MessagesMenuEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val MESSAGES_MENU = MessagesMenuEvent("Messaging", "Clicked", "MessagesMenu")
    }
}
