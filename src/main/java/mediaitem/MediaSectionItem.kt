package mediaitem

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes

/**
 * One entry of the ad detail's media section: its icon and its count, shown with the [extra]
 * plural; a click opens the gallery on [type].
 */
data class MediaSectionItem(
    val type: Type,
    @DrawableRes val icon: Int,
    @PluralsRes val extra: Int,
    val value: Int,
) {
    enum class Type { PHOTOS, PLANS, VIDEOS, VIRTUAL_TOUR }
}
