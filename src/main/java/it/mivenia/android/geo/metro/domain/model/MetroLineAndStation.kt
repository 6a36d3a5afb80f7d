package it.mivenia.android.geo.metro.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel

/**
 * Flattened [MetroLine] and [MetroStation].
 */
@KeepDbModel
data class MetroLineAndStation(
    val idMetroLine: Long,
    val metroLineName: String,
    val metroLineLabel: String,
    val city: Long,
    val idMetroStation: Long,
    val metroStationName: String,
    val metroStationLat: Double,
    val metroStationLon: Double,
    val metroStationEnabled: Int,
    val metroStationFkMetro: Long,
    val metroStationStopNumber: Int
)
