package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Data class that represent the response of a message update.
 *
 * @param uuid      the unique identifier returned by the update.
 * @param lastRead  the last read time.
 */
@Serializable
@KeepGsonModel
data class UpdateMessageResponse(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("lastRead")
    val lastRead: Long
)
