/*
 * Models one agent entry for kotlinx.serialization decoding.
 */
package agency.data.model

import kotlinx.serialization.Serializable

/**
 * Missing gender or thumb decodes as null, while id, name and surname are required.
 */
@Serializable
data class AgentData(
    val id: Long,
    val name: String,
    val surname: String,
    val gender: String? = null,
    val thumb: String? = null
)
