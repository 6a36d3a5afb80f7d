/*
 * Holds one file attached to a chat message, keyed by message and thread.
 */
package app.chat.model

data class Attachment(
	val id: Long,
	val fileName: String,
	val url: String,
	val mimeType: String,
	val messageId: Long,
	val threadId: String,
)
