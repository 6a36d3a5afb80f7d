/*
 * Gson-decoded polygon record holding a title, a mutable list of coordinate pairs from "coords",
 * and an optional parent id read from "idMacrozona".
 */
package it.mivenia.android.geo.zone.polygons.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel


@KeepGsonModel
data class PolygonEntity(

    @SerializedName("title")
    val title: String,

    @SerializedName("coords")
    var coords: MutableList<DoubleArray>,

    @SerializedName("idMacrozona")
    val parentId: String?
)
