/*
 * Serializable location record: municipality and province are required, while coordinates and
 * free-text address are optional and decode as null when missing.
 */
package agency.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.agency.data.model.GeographyData")
data class GeographyData(
    val municipality: MunicipalityData,
    val province: ProvinceData,
    val geolocation: GeolocationData? = null,
    val address: String? = null
)
