/*
 * Ad data model that both Gson and kotlinx.serialization can read. Gson uses the JsonKey names.
 * kotlinx uses property names unless SerialName overrides them, so subTitle and url map to
 * "subtitle" and "link" in both. For kotlinx, id, price, title and isActive have no defaults and
 * are required.
 */
package it.mivenia.android.messaging.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class AdInfo(
    @field:JsonKey("id") val id: String,
    @field:JsonKey("rty") val rty: String? = null,
    @field:JsonKey("price") val price: String,
    @field:JsonKey("title") val title: String,
    @SerialName("subtitle") @field:JsonKey("subtitle") val subTitle: String? = null,
    @field:JsonKey("city") val city: String? = null,
    @field:JsonKey("address") val address: String? = null,
    @SerialName("link") @field:JsonKey("link") val url: String? = null,
    @field:JsonKey("imageUrl") val imageUrl: String? = null,
    @field:JsonKey("isActive") val isActive: Boolean,
    @field:JsonKey("brokerageId") val brokerageId: String? = null,
    @field:JsonKey("analytics") val analytics: Analytics? = null
)
