/*
 * Reads and writes metro lines in the cities database. Each query opens a cursor with
 * androidx.room.util.query, copies its rows into a new list or a single MetroLine, and closes the
 * cursor in finally. Insert and delete call an adapter between database.c() and database.j(), and
 * reach database.n() only when the adapter returns. Every method calls database.b() first.
 */
package lp

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import c5.m_2
import c5.o_2
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroLineAndStation

@Suppress("UNCHECKED_CAST")
class MetroLineDaoImpl(database: CitiesDb) : MetroLineDao {
    /**
     * Holds the constructor's CitiesDb; the assignment in init compiles only because CitiesDb is
     * an m_2.
     */
    private val database: m_2
    private val insertAdapter: MetroLineInsertionAdapter
    private val deleteAdapter: MetroLineDeletionAdapter

    /**
     * Returns column 0 of each row of a caller-built query as a String, so the name must be
     * selected first and any other columns are ignored. No rows give an empty list, and a NULL
     * name throws on assignment.
     */
    public override fun findNames(query: SimpleSQLiteQuery): ArrayList<String>  {
        database.b()
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val _result = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                val _item: String
                _item = cursor.getString(0)
                _result.add(_item)
            }
            return _result
        } finally {
            cursor.close()
        }
    }


    /**
     * Returns one row per station for each line in the city. The inner JOIN drops lines that have
     * no stations and repeats a line's fields once per station, so a line with three stations
     * gives three items. An unknown cityId gives an empty list.
     */
    public override fun findLinesAndStationsByCity(cityId: String):
            ArrayList<MetroLineAndStation> {
        // me.name is selected twice, at positions 1 and 2, so label is at 3 and every later column
        // is shifted by one; the fixed indexes below depend on this order.
        val _sql: String = "\n           SELECT me.id AS idMetroLine, me.name AS metroLineName, me.name AS metroLineName,\n            me.label AS metroLineLabel, me.fkCity AS city, ms.id AS idMetroStation,\n            ms.name AS metroStationName,ms.latitude AS metroStationLat,\n            ms.longitude AS metroStationLon, ms.enabled AS metroStationEnabled,\n            ms.fkMetro AS metroStationFkMetro, ms.stopNumber AS metroStationStopNumber\n            FROM METRO AS me \n            JOIN MetroStation AS ms ON me.id = ms.fkMetro\n            WHERE me.fkCity = ? \n        "
        val _statement: o_2 = o_2.a_2.a(1, _sql)
        var _argIndex: Int = 1
        _statement.u(_argIndex, cityId)
        database.b()
        val cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Positions are hard-coded rather than looked up by name, so any edit to the select
            // list means renumbering them; position 2 is never read.
            val _cursorIndexOfIdMetroLine: Int = 0
            val _cursorIndexOfMetroLineName: Int = 1
            val _cursorIndexOfMetroLineLabel: Int = 3
            val _cursorIndexOfCity: Int = 4
            val _cursorIndexOfIdMetroStation: Int = 5
            val _cursorIndexOfMetroStationName: Int = 6
            val _cursorIndexOfMetroStationLat: Int = 7
            val _cursorIndexOfMetroStationLon: Int = 8
            val _cursorIndexOfMetroStationEnabled: Int = 9
            val _cursorIndexOfMetroStationFkMetro: Int = 10
            val _cursorIndexOfMetroStationStopNumber: Int = 11
            val _result = ArrayList<MetroLineAndStation>(cursor.count)
            while (cursor.moveToNext()) {
                val _item: MetroLineAndStation
                val _tmpIdMetroLine: Long
                _tmpIdMetroLine = cursor.getLong(_cursorIndexOfIdMetroLine)
                val _tmpMetroLineName: String
                // Names go into non-null Strings, so a NULL name throws here, while the label is
                // kept nullable.
                _tmpMetroLineName = cursor.getString(_cursorIndexOfMetroLineName)
                val _tmpMetroLineLabel: String?
                _tmpMetroLineLabel = cursor.getString(_cursorIndexOfMetroLineLabel)
                val _tmpCity: Long
                _tmpCity = cursor.getLong(_cursorIndexOfCity)
                val _tmpIdMetroStation: Long
                _tmpIdMetroStation = cursor.getLong(_cursorIndexOfIdMetroStation)
                val _tmpMetroStationName: String
                _tmpMetroStationName = cursor.getString(_cursorIndexOfMetroStationName)
                val _tmpMetroStationLat: Double
                _tmpMetroStationLat = cursor.getDouble(_cursorIndexOfMetroStationLat)
                val _tmpMetroStationLon: Double
                _tmpMetroStationLon = cursor.getDouble(_cursorIndexOfMetroStationLon)
                val _tmpMetroStationEnabled: Int
                _tmpMetroStationEnabled = cursor.getInt(_cursorIndexOfMetroStationEnabled)
                val _tmpMetroStationFkMetro: Long
                _tmpMetroStationFkMetro = cursor.getLong(_cursorIndexOfMetroStationFkMetro)
                val _tmpMetroStationStopNumber: Int
                _tmpMetroStationStopNumber = cursor.getInt(_cursorIndexOfMetroStationStopNumber)
                _item = MetroLineAndStation(
                    _tmpIdMetroLine,
                    _tmpMetroLineName,
                    _tmpMetroLineLabel,
                    _tmpCity,
                    _tmpIdMetroStation,
                    _tmpMetroStationName,
                    _tmpMetroStationLat,
                    _tmpMetroStationLon,
                    _tmpMetroStationEnabled,
                    _tmpMetroStationFkMetro,
                    _tmpMetroStationStopNumber
                )
                _result.add(_item)
            }
            return _result
        } finally {
            cursor.close()
            // Runs after the cursor closes, on success and on failure alike.
            _statement.c()
        }
    }

    /**
     * Returns what insertAdapter.g gives for the line. database.n() runs only if g returns, while
     * database.j() in finally runs either way, so every c() call is matched by one j().
     */
    public override fun insertLine(line: MetroLine): Long {
        database.b()
        database.c()
        try {
            val _result: Long = insertAdapter.g(line)
            database.n()
            return _result
        } finally {
            database.j()
        }
    }

    public override fun deleteLine(line: MetroLine): Int {
        // Starts at zero and adds the count from deleteAdapter.e. If e throws, nothing is returned
        // and j() still runs.
        var _total: Int = 0
        database.b()
        database.c()
        try {
            _total += deleteAdapter.e(line)
            database.n()
            return _total
        } finally {
            database.j()
        }
    }

    /**
     * Matches the id only among rows whose activeMask is 1 or 3; any other mask, or an unknown id,
     * gives null.
     */
    public override fun findLineById(id: Long): MetroLine? {
        val _sql: String = "SELECT * FROM Metro WHERE id = ? AND (activeMask = 1 OR activeMask = 3)"
        val _statement: o_2 = o_2.a_2.a(1, _sql)
        var _argIndex: Int = 1
        _statement.R(_argIndex, id)
        database.b()
        val cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, but a
            // missing column throws before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
            val _cursorIndexOfLabel: Int = getColumnIndexOrThrow(cursor, "label")
            val _cursorIndexOfFkCity: Int = getColumnIndexOrThrow(cursor, "fkCity")
            val _cursorIndexOfI18N: Int = getColumnIndexOrThrow(cursor, "i18n")
            val _cursorIndexOfActiveMask: Int = getColumnIndexOrThrow(cursor,
                "activeMask")
            val _result: MetroLine?
            if (cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = cursor.getLong(_cursorIndexOfId)
                val _tmpName: String
                _tmpName = cursor.getString(_cursorIndexOfName)
                // label is non-null here, though the city query keeps it nullable, so a NULL label
                // throws only in this method.
                val _tmpLabel: String
                _tmpLabel = cursor.getString(_cursorIndexOfLabel)
                val _tmpFkCity: Long
                _tmpFkCity = cursor.getLong(_cursorIndexOfFkCity)
                val _tmpI18N: String?
                if (cursor.isNull(_cursorIndexOfI18N)) {
                    _tmpI18N = null
                } else {
                    _tmpI18N = cursor.getString(_cursorIndexOfI18N)
                }
                val _tmpActiveMask: Int
                _tmpActiveMask = cursor.getInt(_cursorIndexOfActiveMask)
                _result = MetroLine(_tmpId, _tmpName, _tmpLabel, _tmpFkCity, _tmpI18N,
                    _tmpActiveMask)
            } else {
                _result = null
            }
            return _result
        } finally {
            cursor.close()
            _statement.c()
        }
    }

    /**
     * Assigns the declared vals at construction; both adapters share the database that the queries
     * use.
     */
    init {
        this.database = database
        this.insertAdapter = MetroLineInsertionAdapter(database)
        this.deleteAdapter = MetroLineDeletionAdapter(database)
    }
}
