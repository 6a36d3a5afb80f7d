package carousel

/** The media carousel of an ad. */
object Carousel {
    /** The section an item of the carousel opens: one tab of the media screen each. */
    enum class ItemKind { MEDIA_GALLERY, VIDEOS, FLOOR_PLANS, VIRTUAL_TOUR, MAP }
}
