/*
 * Wildcard MIME types that createOpenDocumentIntent puts into the document picker intent.
 */
package app.media

sealed class MimeType(val mimeType: String) {
    data object Image : MimeType("image/*")
    data object Video : MimeType("video/*")
    data object Application : MimeType("application/*")
    data object Text : MimeType("text/*")
}
