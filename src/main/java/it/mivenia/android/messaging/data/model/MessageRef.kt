package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Message reference object.
 *
 * @property id the id of the message.
 */
@KeepGsonModel
@Serializable
public data class MessageRef(
    @SerializedName("id")
    @SerialName("id")
    public val id: Long,
)
