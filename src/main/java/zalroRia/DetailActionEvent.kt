/*
 * A TextListing subclass that passes summary, subtitle and title straight through.
 */
package zalroRia

import app.listing.TextListing

class DetailActionEvent(summary: String?, subtitle: String?, title: String?) :
    TextListing(summary, subtitle, title)
