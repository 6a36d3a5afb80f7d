/*
 * Request payload that saves a search under a name, tied to a device token.
 */
package yw

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Values in the query map go through AnySerializer, so values that are neither strings nor numbers
 * are sent as null.
 */
@Serializable
@SerialName("it.mivenia.android.search.data.models.SaveSearchBody")
data class SaveSearchBody(
    val deviceToken: String,
    val deviceTokenType: String,
    val searchName: String,
    val notificationFrequency: NotificationFrequency,
    @SerialName("flagActiveSearchEnabled") val isActiveSearchEnabled: Boolean,
    val searchVersion: String,
    val query: Map<String, @Serializable(AnySerializer::class) Any?>? = null,
)
