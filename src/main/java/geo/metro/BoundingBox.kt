/*
 * Serializable rectangle given by its upper-right and bottom-left coordinate corners.
 */
package geo.metro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.geo.metro.data.models.BoundingBox")
data class BoundingBox(
    val upperRight: Coordinates,
    val bottomLeft: Coordinates
)
