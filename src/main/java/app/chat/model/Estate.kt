/*
 * Identifies an estate by a nullable id, reference and link.
 */
package app.chat.model

data class Estate(
	val id: String?,
	val ref: String?,
	val url: String?,
)
