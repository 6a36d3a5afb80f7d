/*
 * Reads the saved search's identifier from the JSON field id into remoteSearchId.
 */
package yw

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.search.data.models.SaveSearchResponse")
data class SaveSearchResponse(@SerialName("id") val remoteSearchId: String)
