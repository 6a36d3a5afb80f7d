package it.mivenia.android.geo.zone.polygons.domain.model

import it.mivenia.android.annotations.minification.KeepGsonModel

import uf.JsonFieldName

/**
 * Each coords entry must hold at least two values; the transformer reads them in swapped order.
 */
@KeepGsonModel
data class PolygonEntity(

    @JsonFieldName("title")
    val title: String,

    @JsonFieldName("coords")
    var coords: MutableList<DoubleArray>,

    @JsonFieldName("idMacrozona")
    val parentId: String?
)
