/*
 * Gson model for one metro line's track, read by key: a metro key, name, color string and coords
 * as lists of point arrays.
 */
package it.mivenia.android.geo.metro.polyline.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class PolylineEntity(
    @SerializedName("fkMetro")
    val fkMetro: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("color")
    val color: String,

    @SerializedName("coords")
    var coords: List<List<DoubleArray>>
)
