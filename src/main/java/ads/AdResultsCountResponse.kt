/*
 * Holds a result count decoded with kotlinx.serialization; if the field is missing, count defaults
 * to 0.
 */
package ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.api.AdResultsCountResponse")
data class AdResultsCountResponse(
    val count: Int = 0
)
