/*
 * TextListing event whose companion holds one shared instance, sent for Search, Clicked, Order.
 */
package app.search2

import app.listing.TextListing

class OrderClickedEvent(
    section: String,
    action: String,
    label: String?
) : TextListing(section, action, label) {

    companion object {
        val ORDER = OrderClickedEvent(
            section = "Search",
            action = "Clicked",
            label = "Order"
        )
    }
}
