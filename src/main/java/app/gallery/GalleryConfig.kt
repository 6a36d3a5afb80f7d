package app.gallery

/**
 * What the image gallery opens with: the image urls, their thumbnails (the images themselves when
 * none are given), the start position, and the title and item type the gallery shows.
 */
class GalleryConfig private constructor(
    val urls: List<String>,
    val thumbs: List<String>,
    val skipThumbs: Boolean,
    val startPosition: Int,
    val isVideo: Boolean,
    val caption: String?,
    val itemType: Int,
    val title: String?,
) {

    class Builder {
        var urls: List<String> = emptyList()
        var thumbs: List<String> = emptyList()
        var skipThumbs: Boolean = false
        var startPosition: Int = 0
        var isVideo: Boolean = false
        var caption: String? = null
        var itemType: Int = 0
        var title: String? = null

        fun build() = GalleryConfig(urls, thumbs, skipThumbs, startPosition, isVideo, caption, itemType, title)
    }
}
