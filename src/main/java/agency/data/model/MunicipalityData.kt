/*
 * Serializable municipality reference with a required Long id and a name.
 */
package agency.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.agency.data.model.MunicipalityData")
data class MunicipalityData(
    val id: Long,
    val name: String
)
