/*
 * Singleton passing "LocalitySelector", "Clicked", "Address" to the TextListing constructor.
 */
package app.search.events

import app.listing.TextListing

object AddressClickedEvent : TextListing("LocalitySelector", "Clicked","Address")
