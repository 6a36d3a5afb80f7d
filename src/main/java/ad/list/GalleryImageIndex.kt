/*
 * Wraps an image index so it compares by value.
 */
package ad.list

data class GalleryImageIndex(
    val index: Int,
)
