/*
 * A `TextListing` subclass with one shared instance whose title, subtitle and summary mark a
 * closed notifications tooltip.
 */
package il

import app.listing.TextListing

class CloseNotificationsTooltipClickedEvent(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val CLOSE_NOTIFICATIONS_TOOLTIP = CloseNotificationsTooltipClickedEvent("Navigation", "Clicked", "CloseNotificationsTooltip")
    }
}
