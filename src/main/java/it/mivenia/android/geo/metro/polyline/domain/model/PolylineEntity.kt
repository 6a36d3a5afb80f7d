package it.mivenia.android.geo.metro.polyline.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import uf.JsonFieldName

/**
 * Each coords chunk holds [lng, lat] arrays, which the transformer swaps into LatLng.
 */
@KeepGsonModel
data class PolylineEntity(
    @JsonFieldName("fkMetro")
    val fkMetro: String,

    @JsonFieldName("name")
    val name: String,

    @JsonFieldName("color")
    val color: String,

    @JsonFieldName("coords")
    var coords: List<List<DoubleArray>>
)
