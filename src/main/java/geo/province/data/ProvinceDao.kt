/*
 * Reads and writes the Province table of CitiesDb and resolves a province's region and country
 * names through joins. The fixed queries keep only enabled rows whose active_mask is 1 or 3. They
 * map columns by name with getColumnIndexOrThrow and close the cursor and release the statement in
 * finally blocks. queryProvinces accepts an arbitrary SimpleSQLiteQuery and maps rows with the
 * lenient readProvince extension, which tolerates absent columns. Inserts and updates go through
 * adapters created once per DAO, each wrapped in a c/j try/finally where n is reached only on
 * success.
 */
package geo.province.data

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import app.geo.hierarchy.CityHierarchy
import c5.o_2
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.province.domain.model.Province

internal class ProvinceDao(
    private val database: CitiesDb,
) : ProvinceLocalSource {

    /**
     * Both adapters are shared by every insertProvince and updateProvince call for the lifetime of
     * the DAO.
     */
    private val insertion = ProvinceInsertAdapter(database)
    private val update = ProvinceUpdateAdapter(database)

    override fun getProvinces(): ArrayList<Province> {
        // A row with active_mask 2, or with disabled = 1, never appears in the list.
        val sql = "SELECT * FROM Province WHERE disabled = 0 AND (active_mask = 1 OR active_mask = 3)"
        val statement = o_2.a_2.a(0, sql)
        database.b()
        val cursor = androidx.room.util.query(database, statement, false, null)
        try {
            val fkProvinciaIndex = getColumnIndexOrThrow(cursor, "fkProvincia")
            val nomeIndex = getColumnIndexOrThrow(cursor, "nome")
            val fkRegioneIndex = getColumnIndexOrThrow(cursor, "fkRegione")
            val activeMaskIndex = getColumnIndexOrThrow(cursor, "active_mask")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            val i18nIndex = getColumnIndexOrThrow(cursor, "i18n")
            // cursor.count only sizes the list up front; an empty result yields an empty list, not
            // null.
            val result = ArrayList<Province>(cursor.count)
            while (cursor.moveToNext()) {
                val record = Province()
                record.id = cursor.getString(fkProvinciaIndex)
                record.name = cursor.getString(nomeIndex)
                record.fkRegion = cursor.getString(fkRegioneIndex)
                record.activeMask = cursor.getInt(activeMaskIndex)
                // Unlike i18n, these columns are read without a NULL check.
                record.isDisabled = cursor.getInt(disabledIndex) != 0
                record.i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
                result.add(record)
            }
            return result
        } finally {
            cursor.close()
            statement.c()
        }
    }

    override fun getProvinceById(id: String?): Province? {
        // This uses the same filters as getProvinces, so a disabled or inactive province returns
        // null here, and ProvinceDiskDataSource.saveProvince then takes its insert path for it.
        val sql = "\n            SELECT * FROM Province \n            WHERE fkProvincia = ?\n            AND disabled = 0\n            AND (active_mask = 1 OR active_mask = 3)\n            "
        val statement = o_2.a_2.a(1, sql).apply { u(1, id) }
        database.b()
        val cursor = androidx.room.util.query(database, statement, false, null)
        try {
            val fkProvinciaIndex = getColumnIndexOrThrow(cursor, "fkProvincia")
            val nomeIndex = getColumnIndexOrThrow(cursor, "nome")
            val fkRegioneIndex = getColumnIndexOrThrow(cursor, "fkRegione")
            val activeMaskIndex = getColumnIndexOrThrow(cursor, "active_mask")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            val i18nIndex = getColumnIndexOrThrow(cursor, "i18n")
            var record: Province? = null
            // Only the first matching row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                record = Province()
                record.id = cursor.getString(fkProvinciaIndex)
                record.name = cursor.getString(nomeIndex)
                record.fkRegion = cursor.getString(fkRegioneIndex)
                record.activeMask = cursor.getInt(activeMaskIndex)
                record.isDisabled = cursor.getInt(disabledIndex) != 0
                record.i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
            }
            return record
        } finally {
            cursor.close()
            statement.c()
        }
    }

    override fun insertProvince(province: Province): Long {
        var rowId: Long
        database.b()
        database.c()
        try {
            // An exception from the adapter skips n but still reaches j in finally. The row id is
            // returned as the adapter gives it, and callers treat values <= 0 as failure.
            rowId = insertion.g(province)
            database.n()
        } finally {
            database.j()
        }

        return rowId
    }

    override fun updateProvince(province: Province): Int {
        var updated: Int
        database.b()
        database.c()
        try {
            // Callers treat a result of 0 as no row updated.
            updated = update.e(province)
            database.n()
        } finally {
            database.j()
        }

        return updated
    }

    /**
     * The caller builds and owns the query, so only the cursor is closed here and no statement is
     * released.
     */
    override fun queryProvinces(query: SimpleSQLiteQuery): ArrayList<Province> {
        database.b()
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val result = ArrayList<Province>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.readProvince())
            }
            return result
        } finally {
            cursor.close()
        }
    }

    override fun getProvinceLocation(id: String?): CityHierarchy? {
        // The inner join from City means a province with no cities yields null. A province with
        // several cities returns one row per city, and only the first is read.
        val sql = "SELECT Province.nome AS provinceName, Region.nome AS regionName, Country.nome AS countryName FROM City\n            INNER JOIN Province on Province.fkProvincia = City.fkProvincia\n            INNER JOIN Region on Region.idRegione = Province.fkRegione\n            INNER JOIN Country on Country.idNazione = Region.fkNazione\n            WHERE Province.fkProvincia = ?\n        "
        val statement = o_2.a_2.a(1, sql).apply { u(1, id) }
        database.b()
        val cursor = androidx.room.util.query(database, statement, false, null)
        try {
            var record: CityHierarchy? = null
            if (cursor.moveToFirst()) {
                // Columns are read by position in SELECT order (0 province, 1 region, 2 country),
                // and each keeps SQL NULL as null.
                val provinceName = if (cursor.isNull(0)) null else cursor.getString(0)
                val regionName = if (cursor.isNull(1)) null else cursor.getString(1)
                val countryName = if (cursor.isNull(2)) null else cursor.getString(2)
                // The first slot of CityHierarchy is left null because the query selects no city
                // name.
                record = CityHierarchy(null, provinceName, regionName, countryName)
            }
            return record
        } finally {
            cursor.close()
            statement.c()
        }
    }

    companion object {
        // Columns missing from the result set (index -1) are left unset
        private fun Cursor.readProvince(): Province {
            // getColumnIndex rather than getColumnIndexOrThrow lets this mapper serve queries that
            // select only some columns; for example, SELECT nome FROM Province fills only name.
            val fkProvinciaIndex = getColumnIndex(this, "fkProvincia")
            val nomeIndex = getColumnIndex(this, "nome")
            val fkRegioneIndex = getColumnIndex(this, "fkRegione")
            val activeMaskIndex = getColumnIndex(this, "active_mask")
            val disabledIndex = getColumnIndex(this, "disabled")
            val i18nIndex = getColumnIndex(this, "i18n")

            return Province().apply {
                if (fkProvinciaIndex != -1) {
                    id = getString(fkProvinciaIndex)
                }
                if (nomeIndex != -1) {
                    name = getString(nomeIndex)
                }
                if (fkRegioneIndex != -1) {
                    fkRegion = getString(fkRegioneIndex)
                }
                if (activeMaskIndex != -1) {
                    activeMask = getInt(activeMaskIndex)
                }
                if (disabledIndex != -1) {
                    isDisabled = getInt(disabledIndex) != 0
                }
                if (i18nIndex != -1) {
                    i18n = if (isNull(i18nIndex)) null else getString(i18nIndex)
                }
            }
        }
    }
}
