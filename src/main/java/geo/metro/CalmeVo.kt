package geo.metro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys icon, center and rect map to differently named properties.
 */
@Serializable
@SerialName("it.mivenia.android.geo.metro.data.models.CalmeVo")
data class CalmeVo(
    val municipalityId: String,
    val name: String,
    @SerialName("icon")
    val iconUrl: String,
    @SerialName("center")
    val iconPosition: Coordinates,
    @SerialName("rect")
    val boundingBox: BoundingBox
)
