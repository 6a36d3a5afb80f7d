/*
 * Serializable coordinate pair with latitude and longitude as Double values, both required when
 * decoding.
 */
package agency.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.agency.data.model.GeolocationData")
data class GeolocationData(
    val latitude: Double,
    val longitude: Double
)
