/*
 * Reads and writes rows of the Maps table in CitiesDb for MapLocalSource. Both readers build a
 * one-parameter statement and run it through Room's query helper. They map only the first row into
 * a Maps object, then close the cursor and release the statement in finally blocks. The writers
 * hand a Maps object to an insert or update adapter inside a try/finally that calls c before the
 * adapter and j afterwards, and n is reached only when the adapter returns normally.
 */
package geo.map.data

import androidx.room.util.getColumnIndexOrThrow
import c5.o_2
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.maps.domain.model.Maps
import androidx.room.util.query

internal class MapDao(
    private val database: CitiesDb,
) : MapLocalSource {

    /**
     * Both adapters are built once per DAO and reused by every insertMap and updateMap call.
     */
    private val insertion = MapInsertionAdapter(database)
    private val update = MapUpdateAdapter(database)

    override fun getMap(): Maps? {
        // A row with disabled = 1 is filtered out here, so getMap returns null for it even though
        // getMapById would find it; matches beyond the first are ignored.
        val sql = "SELECT * FROM Maps WHERE type = ? AND disabled = 0"
        val statement = o_2.a_2.a(1, sql).apply { u(1, "mivenia") }
        database.b()
        val cursor = query(database, statement, false, null)
        try {
            val idCartinaIndex = getColumnIndexOrThrow(cursor, "idCartina")
            val versionIndex = getColumnIndexOrThrow(cursor, "version")
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            var record: Maps? = null
            if (cursor.moveToFirst()) {
                record = Maps()
                record.idCartina = cursor.getLong(idCartinaIndex)
                record.version = if (cursor.isNull(versionIndex)) null else cursor.getString(versionIndex)
                record.type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                // disabled is read in two steps so that SQL NULL stays null: NULL gives null, 0
                // gives false, and any other integer such as 1 or 2 gives true.
                val disabled = if (cursor.isNull(disabledIndex)) null else cursor.getInt(disabledIndex)
                record.disabled = if (disabled != null) disabled != 0 else null
            }
            return record
        } finally {
            cursor.close()
            statement.c()
        }
    }

    override fun getMapById(id: Long): Maps? {
        val sql = "SELECT * FROM Maps WHERE idCartina = ?"
        val statement = o_2.a_2.a(1, sql).apply { R(1, id) }
        database.b()
        val cursor = query(database, statement, false, null)
        try {
            val idCartinaIndex = getColumnIndexOrThrow(cursor, "idCartina")
            val versionIndex = getColumnIndexOrThrow(cursor, "version")
            val typeIndex = getColumnIndexOrThrow(cursor, "type")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            var record: Maps? = null
            if (cursor.moveToFirst()) {
                record = Maps()
                record.idCartina = cursor.getLong(idCartinaIndex)
                record.version = if (cursor.isNull(versionIndex)) null else cursor.getString(versionIndex)
                record.type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                val disabled = if (cursor.isNull(disabledIndex)) null else cursor.getInt(disabledIndex)
                record.disabled = if (disabled != null) disabled != 0 else null
            }
            return record
        } finally {
            cursor.close()
            statement.c()
        }
    }

    override fun updateMap(map: Maps): Int {
        var updated: Int
        database.b()
        database.c()
        try {
            // updated is whatever the adapter returns; MapSyncSource treats 0 as no row updated.
            updated = update.e(map)
            database.n()
        } finally {
            database.j()
        }

        return updated
    }

    override fun insertMap(map: Maps): Long {
        var rowId: Long
        database.b()
        database.c()
        try {
            // An exception from the adapter skips n and propagates after j runs in finally.
            rowId = insertion.g(map)
            database.n()
        } finally {
            database.j()
        }

        return rowId
    }
}
