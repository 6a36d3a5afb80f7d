/*
 * Pairs a UserId with a UserReportForm as one JSON object, mapped identically for Gson and
 * kotlinx.serialization.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The form property is read and written under the JSON key "thread".
 */
@KeepGsonModel
@Serializable
data class UserReportFormModel(

	@SerializedName("user")
	@SerialName("user")
	val user: UserId,

	@SerializedName("thread")
	@SerialName("thread")
	val userReportForm: UserReportForm
)
