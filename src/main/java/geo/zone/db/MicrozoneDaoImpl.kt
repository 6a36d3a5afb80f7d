/*
 * Reads and writes Microzone rows of CitiesDb. Inserts and updates go through the two adapters
 * built in the constructor, each bracketed by calls on the shared database object. Reads run a
 * query, map the cursor by column name and close it in a finally block. findMicrozoneById binds
 * its own SQL, while findGroupedMicrozones and findNameAndI18n run a caller-built
 * SimpleSQLiteQuery, so the caller's SELECT must name its result columns exactly as they are read
 * here. Missing columns throw in the by-id read but fall back to defaults in the query-driven
 * reads.
 */
package geo.zone.db

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import c5.m_2
import c5.o_2
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.model.entity.FkMacrozonaAndGroupMicrozones
import it.mivenia.android.model.entity.NameAndI18n

class MicrozoneDaoImpl(__db: CitiesDb) : MicrozoneDao {
    private val __db: m_2

    private val __insertionAdapterOfMicrozone: MicrozoneInsertAdapter

    private val __updateAdapterOfMicrozone: MicrozoneUpdateAdapter

    init {
        this.__db = __db
        // Both adapters receive the same CitiesDb instance that is stored in __db.
        this.__insertionAdapterOfMicrozone = MicrozoneInsertAdapter(__db)
        this.__updateAdapterOfMicrozone = MicrozoneUpdateAdapter(__db)
    }

	/**
	 * Calls on __db run in a fixed order: b, then c before the insert, and n only after g returns.
	 * j sits in finally, so it runs even when g throws; an exception therefore skips n and still
	 * reaches the caller after j.
	 */
	override fun insertMicrozone(obj: Microzone): Long {
		__db.b()
		__db.c()
        return try {
            val _result: Long = __insertionAdapterOfMicrozone.g(obj)
            __db.n()
            _result
        } finally {
            __db.j()
        }
	}

	/**
	 * Uses the same bracketing as insertMicrozone, and the Int returned by e is passed back
	 * unchanged.
	 */
	override fun updateMicrozone(obj: Microzone): Int {
		__db.b()
		__db.c()
        return try {
            val _result: Int = __updateAdapterOfMicrozone.e(obj)
            __db.n()
            _result
        } finally {
            __db.j()
        }
	}

	override fun findMicrozoneById(idMicrozone: Long): Microzone? {
        val _sql: String = "SELECT * FROM Microzone WHERE idMicrozona = ?"
        val _statement: o_2 = o_2.a_2.a(1, _sql)
        var _argIndex: Int = 1
        _statement.R(_argIndex, idMicrozone)
		__db.b()
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        return try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks a
            // column, so all eight columns must exist before any row is read.
            val _cursorIndexOfNome: Int = getColumnIndexOrThrow(_cursor, "nome")
            val _cursorIndexOfIdMicrozone: Int = getColumnIndexOrThrow(_cursor, "idMicrozona")
            val _cursorIndexOfFkMacrozona: Int = getColumnIndexOrThrow(_cursor, "fkMacrozona")
            val _cursorIndexOfFkComune: Int = getColumnIndexOrThrow(_cursor, "fkComune")
            val _cursorIndexOfDisabled: Int = getColumnIndexOrThrow(_cursor, "disabled")
            val _cursorIndexOfI18n: Int = getColumnIndexOrThrow(_cursor, "i18n")
            val _cursorIndexOfActiveMask: Int = getColumnIndexOrThrow(_cursor, "activeMask")
            val _cursorIndexOfFkGeotools: Int = getColumnIndexOrThrow(_cursor, "fkGeotools")
            val _result: Microzone?
            if (_cursor.moveToFirst()) {
                // Only the first row is mapped, so further rows are ignored; an empty result gives
                // null.
                _result = Microzone()
                // nome, i18n and fkGeotools are null-checked, so SQL NULL maps to a Kotlin null
                // instead of a default value.
                if (_cursor.isNull(_cursorIndexOfNome)) {
                    _result.nome = null
                } else {
                    _result.nome = _cursor.getString(_cursorIndexOfNome)
                }
                _result.idMicrozona = _cursor.getLong(_cursorIndexOfIdMicrozone)
                _result.fkMacrozona = _cursor.getLong(_cursorIndexOfFkMacrozona)
                _result.fkComune = _cursor.getLong(_cursorIndexOfFkComune)
                val _tmpDisabled: Int
                _tmpDisabled = _cursor.getInt(_cursorIndexOfDisabled)
                // disabled is stored as an integer. Any nonzero value, such as 1 or 2, becomes
                // true, and 0 becomes false.
                _result.isDisabled = _tmpDisabled != 0
                if (_cursor.isNull(_cursorIndexOfI18n)) {
                    _result.i18n = null
                } else {
                    _result.i18n = _cursor.getString(_cursorIndexOfI18n)
                }
                _result.activeMask = _cursor.getInt(_cursorIndexOfActiveMask)
                if (_cursor.isNull(_cursorIndexOfFkGeotools)) {
                    _result.fkGeotools = null
                } else {
                    _result.fkGeotools = _cursor.getInt(_cursorIndexOfFkGeotools)
                }
            } else {
                _result = null
            }
            _result
        } finally {
            // The cursor is closed first and then c is called on the statement, on normal return
            // and on exception alike.
            _cursor.close()
            _statement.c()
        }
	}

	/**
	 * Column lookups here are lenient. A missing fkMacrozona column gives 0 and a missing
	 * groupedMicrozones column gives null for every row, so the caller's query must alias its
	 * columns with exactly these names.
	 */
	override fun findGroupedMicrozones(query: SimpleSQLiteQuery): ArrayList<FkMacrozonaAndGroupMicrozones> {
		__db.b()
        val _cursor: Cursor = androidx.room.util.query(__db, query, false, null)
        return try {
            val _cursorIndexOfFkMacrozona: Int = getColumnIndex(_cursor, "fkMacrozona")
            val _cursorIndexOfGroupedMicrozones: Int = getColumnIndex(_cursor, "groupedMicrozones")
            // The list is pre-sized to the row count, and an empty result returns an empty list,
            // never null.
            val _result: ArrayList<FkMacrozonaAndGroupMicrozones> = ArrayList<FkMacrozonaAndGroupMicrozones>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _tmpFkMacrozona: Long
                if (_cursorIndexOfFkMacrozona == -1) {
                    _tmpFkMacrozona = 0
                } else {
                    _tmpFkMacrozona = _cursor.getLong(_cursorIndexOfFkMacrozona)
                }
                val _tmpGroupedMicrozones: String?
                if (_cursorIndexOfGroupedMicrozones == -1) {
                    _tmpGroupedMicrozones = null
                } else {
                    _tmpGroupedMicrozones = _cursor.getString(_cursorIndexOfGroupedMicrozones)
                }
                _result.add(FkMacrozonaAndGroupMicrozones(_tmpFkMacrozona, _tmpGroupedMicrozones))
            }
            _result
        } finally {
            _cursor.close()
        }
	}

	/**
	 * Maps only the first row to NameAndI18n, and zero rows give null. i18n is null when its
	 * column is absent or holds SQL NULL, while nome is null only when its column is absent and
	 * gets no isNull check.
	 */
	override fun findNameAndI18n(query: SimpleSQLiteQuery): NameAndI18n? {
		__db.b()
        val _cursor: Cursor = androidx.room.util.query(__db, query, false, null)
        return try {
            val _cursorIndexOfNome: Int = getColumnIndex(_cursor, "nome")
            val _cursorIndexOfI18n: Int = getColumnIndex(_cursor, "i18n")
            val _result: NameAndI18n?
            if (_cursor.moveToFirst()) {
				val _tmpNome: String? = when (_cursorIndexOfNome) {
					-1 -> null
					else -> _cursor.getString(_cursorIndexOfNome)
				}
				val _tmpI18n: String? = when (_cursorIndexOfI18n) {
					-1 -> null
					else -> if (_cursor.isNull(_cursorIndexOfI18n)) null else _cursor.getString(_cursorIndexOfI18n)
				}
                _result = NameAndI18n(_tmpNome, _tmpI18n)
            } else {
                _result = null
            }
            _result
        } finally {
            _cursor.close()
        }
	}
}
