/*
 * Singleton text listing built from three fixed strings: Detail, Clicked and PhotoGalleryNav.
 */
package adtracking.events

import app.listing.TextListing

object PhotoGalleryNavEvent : TextListing("Detail", "Clicked", "PhotoGalleryNav")
