/*
 * Pairs a thread status type with an optional reason for JSON.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A status built from only a type string gets a null reason.
 */
@KeepGsonModel
@Serializable
data class MessageThreadStatus(
    @SerialName("type")
    @SerializedName("type")
    val type: MessageThreadStatusType,

    @SerialName("reason")
    @SerializedName("reason")
    val reason: String? = null
)
