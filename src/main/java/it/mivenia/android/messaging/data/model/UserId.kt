package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Internal user object identifier.
 *
 * @param uuid  Unique identifier of the user.
 */
@Serializable
@KeepGsonModel
data class UserId(
    @SerializedName("uuid")
    val uuid: String
)
