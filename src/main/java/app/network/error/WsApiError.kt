/*
 * Serializable error model: name, error and message are required, while stack, reason and
 * displayMessage default to null when absent.
 */
package app.network.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.data.api.WsApiError")
data class WsApiError(
	val name: String,
	val stack: String? = null,
	val error: String,
	val message: String,
	val reason: String? = null,
	val displayMessage: String? = null,
)
