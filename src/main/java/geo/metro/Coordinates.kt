/*
 * Serializable latitude and longitude pair of doubles, used by BoundingBox and MetroCity.
 */
package geo.metro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.geo.metro.data.models.Coordinates")
data class Coordinates(
    val latitude: Double,
    val longitude: Double
)
