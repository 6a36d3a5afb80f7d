/*
 * Wraps a list of contact phones for kotlinx.serialization decoding.
 */
package agency.data.model

import kotlinx.serialization.Serializable

/**
 * An absent phones key yields null, not an empty list.
 */
@Serializable
data class ContactsData(
    val phones: List<PhoneData>? = null
)
