/*
 * A `TextListing` subclass with one shared instance whose three fixed texts mark the back-to-home
 * click from search.
 */
package il

import app.listing.TextListing

class SearchBackToHomeClickedEvent(title: String, subtitle: String, summary: String) : TextListing(title, subtitle, summary) {

    companion object {
        val BACK_TO_HOME_CLICKED = SearchBackToHomeClickedEvent("Search", "Clicked", "BackToHomePage")
    }
}
