package feedback2

/**
 * NoAttachment means attachments are off, and AttachmentAvailable means they are allowed but no
 * named file is set.
 */
internal sealed interface FeedbackAttachment {

  internal object NoAttachment : FeedbackAttachment

  internal object AttachmentAvailable : FeedbackAttachment

  internal data class FileAttached(val fileName: String) : FeedbackAttachment
}
