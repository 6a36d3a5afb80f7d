/*
 * Serializable phone entry with a required number; a missing type decodes as null.
 */
package agency.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.agency.data.model.PhoneData")
data class PhoneData(
    val type: String? = null,
    val num: String
)
