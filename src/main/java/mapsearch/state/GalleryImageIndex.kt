/*
 * Payload carrying a gallery page index; ListingAdapter moves a card's gallery to that page
 * without a full rebind.
 */
package mapsearch.state

data class GalleryImageIndex(val index: Int)
