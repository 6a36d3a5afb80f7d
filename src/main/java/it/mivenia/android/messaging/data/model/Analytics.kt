package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Analytics data, serializable with both Gson and kotlinx.serialization.
 */
@Serializable
@KeepGsonModel
data class Analytics(
    @SerializedName("price")
    @SerialName("price")
    val price: String? = null,

    @SerializedName("country")
    @SerialName("country")
    val country: String? = null,

    @SerializedName("region")
    @SerialName("region")
    val region: String? = null,

    @SerializedName("province")
    @SerialName("province")
    val province: String? = null,

    @SerializedName("macrozone")
    @SerialName("macrozone")
    val macroZone: String? = null,

    @SerializedName("microzone")
    @SerialName("microzone")
    val microZone: String? = null,

    @SerializedName("typology")
    @SerialName("typology")
    val typology: String? = null,

    @SerializedName("contract")
    @SerialName("contract")
    val contract: String? = null,

    @SerializedName("advertiser")
    @SerialName("advertiser")
    val advertiser: String? = null,

    @SerializedName("agencyId")
    @SerialName("agencyId")
    val agencyId: String? = null
)
