/*
 * Reads and writes metro stations in the cities database. Queries copy cursor rows into new
 * objects or lists and close the cursor in finally. Insert and delete call an adapter between
 * database.c() and database.j(), and reach database.n() only on success. findLineStationGroups
 * looks up optional columns by name and fills defaults when one is absent, so it accepts queries
 * of differing shapes.
 */
package lp

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import c5.m_2
import c5.o_2
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.model.entity.FkMetroLineAndGroupMetroStation

class MetroStationDaoImpl(database: CitiesDb) : MetroStationDao {
    private val database: m_2
    private val insertAdapter: MetroStationInsertionAdapter
    private val deleteAdapter: MetroStationDeletionAdapter

    /**
     * Returns column 0 of each row of the caller's query as a String. The name must be selected
     * first, and a NULL there throws.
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
     * Finds a station only if it is enabled and its activeMask is 1 or 3; a disabled or inactive
     * station gives null, just as a missing id does.
     */
    public override fun findStationById(id: Long): MetroStation? {
        val _sql: String = "SELECT * FROM MetroStation WHERE id = ? AND enabled = 1 AND (activeMask = 1 OR activeMask = 3)"
        val _statement: o_2 = o_2.a_2.a(1, _sql)
        var _argIndex: Int = 1
        _statement.R(_argIndex, id)
        database.b()
        val cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // Columns are resolved by name, so SELECT * may list them in any order, but a missing
            // one throws.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
            val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(cursor, "latitude")
            val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(cursor, "longitude")
            val _cursorIndexOfEnabled: Int = getColumnIndexOrThrow(cursor, "enabled")
            val _cursorIndexOfFkMetro: Int = getColumnIndexOrThrow(cursor, "fkMetro")
            val _cursorIndexOfStopNumber: Int = getColumnIndexOrThrow(cursor,
                "stopNumber")
            val _cursorIndexOfI18N: Int = getColumnIndexOrThrow(cursor, "i18n")
            val _cursorIndexOfActiveMask: Int = getColumnIndexOrThrow(cursor, "activeMask")
            val _result: MetroStation?
            if (cursor.moveToFirst()) {
                val _tmpId: Long
                _tmpId = cursor.getLong(_cursorIndexOfId)
                val _tmpName: String
                _tmpName = cursor.getString(_cursorIndexOfName)
                val _tmpLatitude: Double
                _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude)
                val _tmpLongitude: Double
                _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude)
                val _tmpEnabled: Int
                _tmpEnabled = cursor.getInt(_cursorIndexOfEnabled)
                val _tmpFkMetro: Long
                _tmpFkMetro = cursor.getLong(_cursorIndexOfFkMetro)
                val _tmpStopNumber: Int
                _tmpStopNumber = cursor.getInt(_cursorIndexOfStopNumber)
                val _tmpI18N: String?
                if (cursor.isNull(_cursorIndexOfI18N)) {
                    _tmpI18N = null
                } else {
                    _tmpI18N = cursor.getString(_cursorIndexOfI18N)
                }
                val _tmpActiveMask: Int
                _tmpActiveMask = cursor.getInt(_cursorIndexOfActiveMask)
                _result = MetroStation(_tmpId, _tmpName, _tmpLatitude, _tmpLongitude, _tmpEnabled,
                    _tmpFkMetro, _tmpStopNumber, _tmpI18N, _tmpActiveMask)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor closes first, then _statement.c() runs, on both success and failure.
            cursor.close()
            _statement.c()
        }
    }

    /**
     * Returns the count from deleteAdapter.e. n() runs only if e returns, and j() in finally runs
     * in every case.
     */
    public override fun deleteStation(station: MetroStation): Int {
        var _total: Int = 0
        database.b()
        database.c()
        try {
            _total += deleteAdapter.e(station)
            database.n()
            return _total
        } finally {
            database.j()
        }
    }

    /**
     * Returns the value from insertAdapter.g for the station, using the same c(), n(), j() order
     * as deleteStation.
     */
    public override fun insertStation(station: MetroStation): Long {
        database.b()
        database.c()
        try {
            val _result: Long = insertAdapter.g(station)
            database.n()
            return _result
        } finally {
            database.j()
        }
    }

    /**
     * Maps each row of the caller's query to a line id and its grouped station text, both found by
     * column name.
     */
    public override fun findLineStationGroups(query: SimpleSQLiteQuery): ArrayList<FkMetroLineAndGroupMetroStation>
            {
        database.b()
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            // getColumnIndex gives -1 for a missing column instead of throwing. A query without
            // fkMetro therefore yields id 0, and one without groupedMetroStations yields null; for
            // example, selecting only fkMetro gives items whose group is null.
            val _cursorIndexOfFkMetro: Int = getColumnIndex(cursor, "fkMetro")
            val _cursorIndexOfGroupedMetroStations: Int = getColumnIndex(cursor,
                "groupedMetroStations")
            val _result = ArrayList<FkMetroLineAndGroupMetroStation>(cursor.count)
            while (cursor.moveToNext()) {
                val _item: FkMetroLineAndGroupMetroStation
                val _tmpFkMetro: Long
                if (_cursorIndexOfFkMetro == -1) {
                    _tmpFkMetro = 0
                } else {
                    _tmpFkMetro = cursor.getLong(_cursorIndexOfFkMetro)
                }
                val _tmpGroupedMetroStations: String?
                if (_cursorIndexOfGroupedMetroStations == -1) {
                    _tmpGroupedMetroStations = null
                } else {
                    // The value goes into a nullable String, so a NULL in a column that is present
                    // stays null.
                    _tmpGroupedMetroStations = cursor.getString(_cursorIndexOfGroupedMetroStations)
                }
                _item = FkMetroLineAndGroupMetroStation(_tmpFkMetro, _tmpGroupedMetroStations)
                _result.add(_item)
            }
            return _result
        } finally {
            cursor.close()
        }
    }

    /**
     * Gives the declared vals their values at construction; both adapters are built from the same
     * CitiesDb that the queries use.
     */
    init {
        this.database = database
        this.insertAdapter = MetroStationInsertionAdapter(database)
        this.deleteAdapter = MetroStationDeletionAdapter(database)
    }
}
