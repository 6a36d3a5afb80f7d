/*
 * Wraps the list of markers, read from the JSON key groups, together with an optional
 * nextZoomLevel.
 */
package it.mivenia.android.markers.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent groups key yields an empty list, while an explicit JSON null yields null.
 */
@KeepGsonModel
@Serializable
data class MarkersResponseNew(
    @SerialName("groups")
    val markers: List<MarkerItemNew>? = listOf(),
    val nextZoomLevel: Float? = null
)
