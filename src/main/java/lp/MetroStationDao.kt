/*
 * Declares metro station storage access: names and line-station groups from caller-built queries,
 * a nullable single-station lookup by id, and insert and delete of one station.
 */
package lp

import androidx.sqlite.db.SimpleSQLiteQuery
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.model.entity.FkMetroLineAndGroupMetroStation

interface MetroStationDao {
    fun findNames(query: SimpleSQLiteQuery): ArrayList<String>

    fun insertStation(station: MetroStation): Long

    fun deleteStation(station: MetroStation): Int


    fun findStationById(id: Long): MetroStation?

    fun findLineStationGroups(query: SimpleSQLiteQuery): ArrayList<FkMetroLineAndGroupMetroStation>
}
