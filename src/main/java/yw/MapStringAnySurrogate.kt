/*
 * A key paired with a contextually serialized value; AnySerializer borrows its descriptor as its
 * own.
 */
package yw

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.search.data.models.MapStringAnySurrogate")
internal data class MapStringAnySurrogate(
    val key: String,
    @Contextual val value: Any?,
)
