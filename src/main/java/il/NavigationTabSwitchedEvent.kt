/*
 * The summary embeds both values, so "a" and "b" give "from - a - to - b".
 */
package il

import app.listing.TextListing

data class NavigationTabSwitchedEvent(val from: String, val to: String) :
    TextListing(title = "Navigation", subtitle = "Switch", summary = String.format("from - %s - to - %s", *arrayOf(from, to)))
