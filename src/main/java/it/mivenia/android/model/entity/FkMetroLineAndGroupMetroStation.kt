/*
 * Pairs an fkMetro key with a nullable groupedMetroStations string; as a plain class, equality is
 * by reference.
 */
package it.mivenia.android.model.entity

import it.mivenia.android.annotations.minification.KeepDbModel

@KeepDbModel
class FkMetroLineAndGroupMetroStation(
    val fkMetro: Long,
    val groupedMetroStations: String?
)
