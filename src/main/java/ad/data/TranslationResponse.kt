/*
 * Serializable pair of optional language and description, read from the keys lang and description;
 * a missing key leaves its field null.
 */
package ad.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.model.TranslationResponse")
data class TranslationResponse(
    @SerialName("lang")
    val language: String? = null,
    val description: String? = null
)
