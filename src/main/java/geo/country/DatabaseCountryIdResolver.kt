/*
 * Resolves a province id to its country id by joining the Country, Region and Province tables of
 * CitiesDb in one query with a single bound parameter.
 */
package geo.country

import c5.SqlStatement
import e5.CursorUtil2
import it.mivenia.android.database.CitiesDb

class DatabaseCountryIdResolver(private val database: CitiesDb) : CountryIdResolver {

    init {
        RegionLookup(database)
        ProvinceLookup(database)
    }

    override fun findCountryId(provinceId: String): String? {
        val statement = SqlStatement.acquire(
            1,
            "\n            SELECT Country.idNazione FROM Country\n            INNER JOIN Region\n            ON Country.idNazione = Region.fkNazione\n            INNER JOIN Province\n            ON Region.idRegione = Province.fkRegione\n            WHERE Province.fkProvincia = ?\n            "
        )
        statement.bindString(1, provinceId)
        database.assertNotSuspendingTransaction()
        val cursor = CursorUtil2.query(database, statement, false)
        try {
            // Only the first row is read; no row or a NULL column yields null.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) {
                cursor.getString(0)
            } else null
        } finally {
            // Both cursor and statement are freed in finally, so they are released even when
            // reading throws.
            cursor.close()
            statement.release()
        }
    }
}
