/*
 * Declares metro line storage access: names from a caller-built query, line-and-station rows for a
 * city, a nullable lookup by id, and insert and delete of one line.
 */
package lp

import androidx.sqlite.db.SimpleSQLiteQuery
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroLineAndStation

interface MetroLineDao {
    fun findNames(query: SimpleSQLiteQuery): ArrayList<String>

    fun findLinesAndStationsByCity(cityId: String): ArrayList<MetroLineAndStation>

    fun insertLine(line: MetroLine): Long

    fun deleteLine(line: MetroLine): Int

    fun findLineById(id: Long): MetroLine?
}
