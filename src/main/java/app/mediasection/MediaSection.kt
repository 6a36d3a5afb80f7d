package app.mediasection

/**
 * A section of an ad's media viewer; [MediaSectionType] tells which page shows a carousel item.
 */
interface MediaSection {

    enum class MediaSectionType {
        MEDIA_GALLERY,
        VIDEOS,
        FLOOR_PLANS,
        VIRTUAL_TOUR,
        MAP,
    }
}
