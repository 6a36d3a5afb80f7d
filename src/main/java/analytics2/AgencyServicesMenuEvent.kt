/*
 * TextListing subclass; its shared AGENCY_SERVICES instance has summary Menu, subtitle Clicked and
 * title Agency services.
 */
package analytics2

import app.listing.TextListing

class AgencyServicesMenuEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val AGENCY_SERVICES = AgencyServicesMenuEvent("Menu", "Clicked", "Agency services")
    }
}
