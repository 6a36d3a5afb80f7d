package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Read status of a message.
 */
@KeepGsonModel
@Serializable
public enum class MessageStatus {

    /**
     * The message has been read.
     */
    @SerializedName("read")
    @SerialName("read")
    READ,

    /**
     * The message hasn't been read yet.
     */
    @SerializedName("not-read")
    @SerialName("not-read")
    UNREAD
}
