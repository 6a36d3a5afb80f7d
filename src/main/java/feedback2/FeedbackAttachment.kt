/*
 * The three states of the attachment section: none offered, picker available, or a named file
 * attached.
 */
package feedback2

internal sealed interface FeedbackAttachment {

  object NoAttachment : FeedbackAttachment

  object AttachmentAvailable : FeedbackAttachment

  data class FileAttached(val fileName: String) : FeedbackAttachment
}
