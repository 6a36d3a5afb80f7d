/*
 * Thread metadata returned after a send: its identifier plus creation and update timestamps held
 * as Long.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Unlike ThreadRef, this carries timestamps alongside the id.
 */
@KeepGsonModel
@Serializable
data class SendMessageThread(
    @SerializedName("id")
    val id: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("updatedAt")
    val updatedAt: Long,
)
