package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so any key may be absent.
 */
@Serializable
@KeepGsonModel
data class ParticipantExtraInfo(
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("agency") val agency: String? = null,
)
