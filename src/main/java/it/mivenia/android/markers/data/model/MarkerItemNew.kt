/*
 * Holds one map marker decoded by kotlinx.serialization, which maps the short JSON keys idGH, lat
 * and lng onto readable property names.
 */
package it.mivenia.android.markers.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if latitude, longitude, type, saved or count is missing, because they have no
 * defaults; the other fields default to null.
 */
@KeepGsonModel
@Serializable
data class MarkerItemNew(
    @SerialName("idGH")
    val idGeoHash: String? = null,
    @SerialName("lat")
    val latitude: Double,
    @SerialName("lng")
    val longitude: Double,
    val type: String,
    val saved: Boolean,
    val count: Int,
    val price: String? = null,
    val mbr: String? = null
)
