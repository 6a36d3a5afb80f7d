package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * User report for a thread: the thread id, its status and an optional note.
 */
@Serializable
@KeepGsonModel
data class UserReportForm(

    @SerialName("id")
    @SerializedName("id")
    val threadId: String,

    @SerialName("status")
    @SerializedName("status")
    val status: MessageThreadStatusType,

    @SerialName("note")
    @SerializedName("note")
    val note: String? = null
)
