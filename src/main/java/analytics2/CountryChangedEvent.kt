/*
 * TextListing subclass; its shared COUNTRY_CHANGED instance has summary User, subtitle Changed and
 * title Country.
 */
package analytics2

import app.listing.TextListing

class CountryChangedEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val COUNTRY_CHANGED = CountryChangedEvent("User", "Changed", "Country")
    }
}
