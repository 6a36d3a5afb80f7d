/*
 * A `TextListing` subclass with one shared instance whose fixed texts mark a go-to-notifications
 * tooltip click.
 */
package il

import app.listing.TextListing

class GoToNotificationsTooltipClickedEvent(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val GO_TO_NOTIFICATIONS_TOOLTIP = GoToNotificationsTooltipClickedEvent("Navigation", "Clicked", "GoToNotificationsTooltip")
    }
}
