/*
 * Holds one participant of a message thread, read from JSON by Gson or kotlinx.serialization under
 * the same keys.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx.serialization fails on input missing any key.
 */
@KeepGsonModel
@Serializable
data class MessageThreadParticipant(
    @SerialName("uuid")
    @SerializedName("uuid")
    val uuid: String,

    @SerialName("fullName")
    @SerializedName("fullName")
    val fullName: String,

    @SerialName("lastRead")
    @SerializedName("lastRead")
    val lastRead: Long,

    @SerialName("type")
    @SerializedName("type")
    val type: ParticipantType,

    @SerialName("extra")
    @SerializedName("extra")
    val extra: ParticipantExtraInfo
)
