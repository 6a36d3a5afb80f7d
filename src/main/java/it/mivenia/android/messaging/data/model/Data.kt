/*
 * Groups an optional estate, visit plan and visit request; each defaults to null, so any subset
 * may be present.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class Data(
    @SerializedName("estate")
    val estate: Estate? = null,
    @SerializedName("visitPlan")
    val visitPlan: VisitPlan? = null,
    @SerializedName("visitRequest")
    val visitRequest: VisitRequest? = null
)
