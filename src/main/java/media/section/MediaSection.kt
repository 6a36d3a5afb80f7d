package media.section

/**
 * A section of the ad detail's media that the screen can open directly.
 */
object MediaSection {
    enum class Type { PHOTOS, FLOOR_PLANS }
}
