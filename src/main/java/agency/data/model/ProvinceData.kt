/*
 * Serializable province reference; unlike MunicipalityData, its id is a String rather than a Long.
 */
package agency.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.agency.data.model.ProvinceData")
data class ProvinceData(
    val id: String,
    val name: String
)
