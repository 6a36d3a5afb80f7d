/*
 * Pairs a list of messages with a separate total count.
 */
package app.chat.model

data class PaginatedMessages(
    val messages: List<Message>,
    val total: Int
)
