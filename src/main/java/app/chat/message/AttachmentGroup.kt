/*
 * Pairs a file type code with how many attachments share it.
 */
package app.chat.message

data class AttachmentGroup(val fileType: Int, val count: Int)
