/*
 * Groups a message body, its attachments as content Uris with an OkHttp MediaType and a size, and
 * a source tag naming the medium.
 */
package it.mivenia.android.messaging.data.model

import android.annotation.SuppressLint
import android.net.Uri
import it.mivenia.android.annotations.minification.KeepGsonModel
import okhttp3.MediaType

@KeepGsonModel
data class MessageContent(
    val content: Content,
    val attachments: List<Attachment>,
    val source: Source
) {

    /**
     * Only raw has a default, so textPlain and textHtml must both be given whenever a Content is
     * built.
     */
    @KeepGsonModel
    data class Content(
        val textPlain: String,
        val textHtml: String,
        val raw: String = ""
    )

    /**
     * The lint suppression covers a class whose fields include an Android Uri and an OkHttp
     * MediaType rather than plain strings and numbers.
     */
    @SuppressLint("GsonModelSafeForMinification")
    @KeepGsonModel
    data class Attachment(
        val uri: Uri,
        val contentType: MediaType,
        val fileName: String,
        val size: Long
    )

    /**
     * A Source built with no argument reports "android" as its medium.
     */
    @KeepGsonModel
    data class Source(
        val medium: String = "android"
    )
}
