package it.mivenia.android.messaging.data.model

import android.annotation.SuppressLint
import android.net.Uri
import it.mivenia.android.annotations.minification.KeepGsonModel
import okhttp3.MediaType

/**
 * Represents an attachment of a conversation.
 */
@KeepGsonModel
@SuppressLint("GsonModelSafeForMinification")
data class Attachment(
    /**
     * The attachment URI.
     */
    val uri: Uri,

    /**
     * The content type of the media.
     */
    val contentType: MediaType,

    /**
     * File name of the attachment.
     */
    val fileName: String,

    /**
     * Size of the file in bytes.
     */
    val size: Long
)
