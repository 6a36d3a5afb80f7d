package geo.metro

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys icon, center and rect map to differently named properties (for the geo client's Gson too).
 */
@Serializable
@SerialName("it.mivenia.android.geo.metro.data.models.CalmeVo")
data class MetroCity(
    val municipalityId: String,
    val name: String,
    @SerialName("icon")
    @SerializedName("icon")
    val iconUrl: String,
    @SerialName("center")
    @SerializedName("center")
    val iconPosition: Coordinates,
    @SerialName("rect")
    @SerializedName("rect")
    val boundingBox: BoundingBox
)
