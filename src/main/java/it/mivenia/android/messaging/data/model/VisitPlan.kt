/*
 * Holds a visit's two links, note, date-time and type as plain JSON strings, with keys matching
 * the property names for both serializers.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx decoding fails if any key is missing; the date-time is kept
 * unparsed.
 */
@KeepGsonModel
@Serializable
data class VisitPlan(

	@SerializedName("agentLink") @SerialName("agentLink") val agentLink: String,

	@SerializedName("guestLink") @SerialName("guestLink") val guestLink: String,

	@SerializedName("note") @SerialName("note") val note: String,

	@SerializedName("visitDateTime") @SerialName("visitDateTime") val visitDateTime: String,

	@SerializedName("visitType") @SerialName("visitType") val visitType: String
)
