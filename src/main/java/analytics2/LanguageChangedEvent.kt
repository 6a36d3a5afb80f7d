/*
 * TextListing subclass; its shared LANGUAGE_CHANGED instance has summary User, subtitle Changed
 * and title Language.
 */
package analytics2

import app.listing.TextListing

class LanguageChangedEvent(summary: String, subtitle: String, title: String) : TextListing(summary, subtitle, title) {

    companion object {
        val LANGUAGE_CHANGED = LanguageChangedEvent("User", "Changed", "Language")
    }
}
