/*
 * Models the attachment area as idle or as showing a list of attachment groups, which is empty by
 * default.
 */
package messaging.thread.detail

import app.chat.message.AttachmentGroup

sealed interface AttachmentsState {

    object Idle : AttachmentsState

    data class AttachmentsVisible(val attachments: List<AttachmentGroup> = emptyList()) : AttachmentsState
}
