/*
 * Reads and writes Zone rows of CitiesDb, plus joined zone-and-microzone rows produced by a
 * caller's query. Inserts and updates go through two adapters created in the constructor and are
 * bracketed by calls on the shared database object, with the closing call in finally. Reads run a
 * query, resolve column indexes by name, map rows into Zone, NameAndI18n or ZoneAndMicrozone, and
 * close the cursor in finally. findZoneById binds its own SQL and requires every column to exist.
 * findZoneNameAndI18n and findZoneMicrozones depend on the caller's SELECT using the aliases read
 * here, and substitute defaults for any alias that is absent.
 */
package geo.zone.db

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import c5.m_2
import c5.o_2
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.zone.domain.model.Zone
import it.mivenia.android.geo.zone.domain.model.ZoneAndMicrozone
import it.mivenia.android.model.entity.NameAndI18n

class ZoneDaoImpl(__db: CitiesDb) : ZoneDao {
    private val __db: m_2

    private val __insertionAdapterOfZone: ZoneInsertAdapter

    private val __updateAdapterOfZone: ZoneUpdateAdapter

    /**
     * Both adapters receive the same CitiesDb instance that is stored in __db.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfZone = ZoneInsertAdapter(__db)
        this.__updateAdapterOfZone = ZoneUpdateAdapter(__db)
    }

	/**
	 * Order matters here: b and c come before the adapter call, and n runs only if g returns. j
	 * sits in finally, so it runs even when g throws; an exception then skips n and still
	 * propagates to the caller.
	 */
	override fun insertZone(obj: Zone): Long {
		__db.b()
		__db.c()
        return try {
            val _result: Long = __insertionAdapterOfZone.g(obj)
            __db.n()
            _result
        } finally {
            __db.j()
        }
	}

	/**
	 * Uses the same bracketing as insertZone, and the Int from e is returned unchanged.
	 */
	override fun updateZone(obj: Zone): Int {
		__db.b()
		__db.c()
        return try {
            val _result: Int = __updateAdapterOfZone.e(obj)
            __db.n()
            _result
        } finally {
            __db.j()
        }
	}

	/**
	 * Only the first row is used, and an empty result gives null. A missing nome column gives a
	 * null name. i18n is null when its column is missing or holds SQL NULL, whereas nome has no
	 * isNull check.
	 */
	override fun findZoneNameAndI18n(query: SimpleSQLiteQuery): NameAndI18n? {
		__db.b()
        val _cursor: Cursor = androidx.room.util.query(__db, query, false, null)
        return try {
            val __column_index__name: Int = getColumnIndex(_cursor, "nome")
            val __column_index_i18n: Int = getColumnIndex(_cursor, "i18n")
            val __item_instance: NameAndI18n?
            if (_cursor.moveToFirst()) {
				val __name: String? = when (__column_index__name) {
					-1 -> null
					else -> _cursor.getString(__column_index__name)
				}
				val __i18n: String? = when (__column_index_i18n) {
					-1 -> null
					else -> if (_cursor.isNull(__column_index_i18n)) null else _cursor.getString(
						__column_index_i18n
					)
				}
                __item_instance = NameAndI18n(__name, __i18n)
            } else {
                __item_instance = null
            }
            __item_instance
        } finally {
            _cursor.close()
        }
	}

	override fun findZoneById(idZone: Long): Zone? {
        // Zone rows are keyed by the idMacrozona column, which is also the first column mapped
        // below.
        val _sql: String = "SELECT * FROM Zone WHERE idMacrozona = ?"
        val _statement: o_2 = o_2.a_2.a(1, _sql)
        var _argIndex: Int = 1
        _statement.R(_argIndex, idZone)
		__db.b()
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        return try {
            // Each index lookup throws IllegalArgumentException if the result lacks that column,
            // and this happens before any row is read.
            val _cursorIndexOfIdMacrozona: Int = getColumnIndexOrThrow(_cursor, "idMacrozona")
            val _cursorIndexOfNome: Int = getColumnIndexOrThrow(_cursor, "nome")
            val _cursorIndexOfFkComune: Int = getColumnIndexOrThrow(_cursor, "fkComune")
            val _cursorIndexOfDisabled: Int = getColumnIndexOrThrow(_cursor, "disabled")
            val _cursorIndexOfI18n: Int = getColumnIndexOrThrow(_cursor, "i18n")
            val _cursorIndexOfActiveMask: Int = getColumnIndexOrThrow(_cursor, "activeMask")
            val _cursorIndexOfNumZona: Int = getColumnIndexOrThrow(_cursor, "numZona")
            val _result: Zone?
            if (_cursor.moveToFirst()) {
                // Only the first matching row becomes a Zone, and no match returns null.
                _result = Zone()
                _result.idMacrozona = _cursor.getLong(_cursorIndexOfIdMacrozona)
                // nome is read without an isNull check, unlike i18n below.
                _result.nome = _cursor.getString(_cursorIndexOfNome)
                _result.fkComune = _cursor.getLong(_cursorIndexOfFkComune)
                val _tmpDisabled: Int
                _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled)
                // A nonzero disabled value, such as 1, sets isDisabled, and 0 clears it.
                _result.isDisabled = _tmpDisabled != 0
                if (_cursor.isNull(_cursorIndexOfI18n)) {
                    _result.i18n = null
                } else {
                    _result.i18n = _cursor.getString(_cursorIndexOfI18n)
                }
                _result.activeMask = _cursor.getInt(_cursorIndexOfActiveMask)
                _result.numZona = _cursor.getInt(_cursorIndexOfNumZona)
            } else {
                _result = null
            }
            _result
        } finally {
            // The cursor is closed before c is called on the statement, on success and on
            // exception alike.
            _cursor.close()
            _statement.c()
        }
	}

	/**
	 * Every column is optional here. The caller's SELECT must alias its columns with the exact
	 * names looked up below, otherwise each absent alias yields 0, false or null for every row
	 * instead of an error.
	 */
	override fun findZoneMicrozones(query: SimpleSQLiteQuery): ArrayList<ZoneAndMicrozone> {
		__db.b()
        val _cursor: Cursor = androidx.room.util.query(__db, query, false, null)
        return try {
            val _cursorIndexOfIdComune: Int = getColumnIndex(_cursor, "idComune")
            val _cursorIndexOfZoneName: Int = getColumnIndex(_cursor, "zoneName")
            val _cursorIndexOfIdZone: Int = getColumnIndex(_cursor, "idZone")
            val _cursorIndexOfIsZoneDisabled: Int = getColumnIndex(_cursor, "isZoneDisabled")
            val _cursorIndexOfZoneI18n: Int = getColumnIndex(_cursor, "zoneI18n")
            val _cursorIndexOfZoneActiveMask: Int = getColumnIndex(_cursor, "zoneActiveMask")
            val _cursorIndexOfIdMicrozone: Int = getColumnIndex(_cursor, "idMicrozone")
            val _cursorIndexOfMicrozoneName: Int = getColumnIndex(_cursor, "microzoneName")
            val _cursorIndexOfIsMicrozoneDisabled: Int = getColumnIndex(_cursor, "isMicrozoneDisabled")
            val _cursorIndexOfMicrozoneI18n: Int = getColumnIndex(_cursor, "microzoneI18n")
            val _cursorIndexOfMicrozoneActiveMask: Int = getColumnIndex(_cursor, "microzoneActiveMask")
            val _cursorIndexOfMicrozoneGeotools: Int = getColumnIndex(_cursor, "microzoneGeotools")
            // The list is sized from the row count, and no rows yields an empty list.
            val _result: ArrayList<ZoneAndMicrozone> = ArrayList<ZoneAndMicrozone>(_cursor.count)
            // Each cursor row yields exactly one item, added in cursor order.
            while (_cursor.moveToNext()) {
                var _item: ZoneAndMicrozone
                val _tmpIdComune: Long
                if (_cursorIndexOfIdComune == -1) {
                    _tmpIdComune = 0
                } else {
                    _tmpIdComune = _cursor.getLong(_cursorIndexOfIdComune)
                }
                val _tmpZoneName: String?
                if (_cursorIndexOfZoneName == -1 || _cursor.isNull(_cursorIndexOfZoneName)) {
                    _tmpZoneName = null
                } else {
                    _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName)
                }
                val _tmpIdZone: Long
                if (_cursorIndexOfIdZone == -1) {
                    _tmpIdZone = 0
                } else {
                    _tmpIdZone = _cursor.getLong(_cursorIndexOfIdZone)
                }
                val _tmpIsZoneDisabled: Boolean
                val _tmp_1: Int
                // Booleans come from integers: an absent column counts as 0 and so gives false,
                // while any nonzero value, such as 1, gives true.
                if (_cursorIndexOfIsZoneDisabled == -1) {
                    _tmp_1 = 0
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsZoneDisabled)
                }
                _tmpIsZoneDisabled = _tmp_1 != 0
                val _tmpZoneI18n: String?
                if (_cursorIndexOfZoneI18n == -1 || _cursor.isNull(_cursorIndexOfZoneI18n)) {
                    _tmpZoneI18n = null
                } else {
                    _tmpZoneI18n = _cursor.getString(_cursorIndexOfZoneI18n)
                }
                val _tmpZoneActiveMask: Int
                if (_cursorIndexOfZoneActiveMask == -1) {
                    _tmpZoneActiveMask = 0
                } else {
                    _tmpZoneActiveMask = _cursor.getInt(_cursorIndexOfZoneActiveMask)
                }
                val _tmpIdMicrozone: Long
                if (_cursorIndexOfIdMicrozone == -1) {
                    _tmpIdMicrozone = 0
                } else {
                    _tmpIdMicrozone = _cursor.getLong(_cursorIndexOfIdMicrozone)
                }
                val _tmpMicrozoneName: String?
                if (_cursorIndexOfMicrozoneName == -1 || _cursor.isNull(_cursorIndexOfMicrozoneName)) {
                    _tmpMicrozoneName = null
                } else {
                    _tmpMicrozoneName = _cursor.getString(_cursorIndexOfMicrozoneName)
                }
                val _tmpIsMicrozoneDisabled: Boolean
                val _tmp_2: Int
                if (_cursorIndexOfIsMicrozoneDisabled == -1) {
                    _tmp_2 = 0
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsMicrozoneDisabled)
                }
                _tmpIsMicrozoneDisabled = _tmp_2 != 0
                val _tmpMicrozoneI18n: String?
                if (_cursorIndexOfMicrozoneI18n == -1 || _cursor.isNull(_cursorIndexOfMicrozoneI18n)) {
                    _tmpMicrozoneI18n = null
                } else {
                    _tmpMicrozoneI18n = _cursor.getString(_cursorIndexOfMicrozoneI18n)
                }
                val _tmpMicrozoneActiveMask: Int
                if (_cursorIndexOfMicrozoneActiveMask == -1) {
                    _tmpMicrozoneActiveMask = 0
                } else {
                    _tmpMicrozoneActiveMask = _cursor.getInt(_cursorIndexOfMicrozoneActiveMask)
                }
                val _tmpMicrozoneGeotools: Int
                // microzoneGeotools defaults to 0 when its alias is absent, so a stored 0 cannot
                // be told apart from a missing column.
                if (_cursorIndexOfMicrozoneGeotools == -1) {
                    _tmpMicrozoneGeotools = 0
                } else {
                    _tmpMicrozoneGeotools = _cursor.getInt(_cursorIndexOfMicrozoneGeotools)
                }
                // The arguments are positional: the city id first, then the five zone fields, then
                // the six microzone fields. Several arguments share a type, so reordering them
                // would still compile but would put values in the wrong fields.
                _item = ZoneAndMicrozone(_tmpIdComune, _tmpZoneName,
                        _tmpIdZone, _tmpIsZoneDisabled, _tmpZoneI18n,
                        _tmpZoneActiveMask, _tmpIdMicrozone, _tmpMicrozoneName,
                        _tmpIsMicrozoneDisabled, _tmpMicrozoneI18n,
                        _tmpMicrozoneActiveMask, _tmpMicrozoneGeotools)
                _result.add(_item)
            }
            _result
        } finally {
            // Closing the cursor in finally releases it even when a getter throws partway through
            // a row.
            _cursor.close()
        }
	}
}
