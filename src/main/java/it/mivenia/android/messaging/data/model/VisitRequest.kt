/*
 * Describes a visit request as chosen day and timetable strings, a visit type, two flexibility
 * flags and a note, serialized under identical keys by Gson and kotlinx.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key is required by kotlinx since nothing has a default, although both lists may be empty.
 */
@KeepGsonModel
@Serializable
data class VisitRequest(

	@SerializedName("visitDays") @SerialName("visitDays") val visitDays: List<String>,

	@SerializedName("visitTimetables") @SerialName("visitTimetables") val visitTimetables: List<String>,

	@SerializedName("visitType") @SerialName("visitType") val visitType: String,

	@SerializedName("atAnyTime") @SerialName("atAnyTime") val atAnyTime: Boolean,

	@SerializedName("asSoonAsPossible") @SerialName("asSoonAsPossible") val asSoonAsPossible: Boolean,

	@SerializedName("note") @SerialName("note") val note: String
)
