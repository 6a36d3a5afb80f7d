/*
 * Reads and writes City rows against CitiesDb using Room's low-level query helpers. Each fixed
 * lookup acquires a pooled RoomSQLiteQuery, binds its id and checks that it is not inside a
 * suspending transaction. It then runs the query, maps the cursor by column name into City
 * objects, and closes the cursor and releases the statement in a finally block. Caller-built
 * queries go through the companion's readCity, which tolerates missing columns, while the fixed
 * queries demand every column. Inserts are delegated to a CityInsertAdapter inside an explicit
 * transaction, and getCityLocation joins City up through Province, Region and Country to return
 * names only.
 */
package app.city.data

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import app.geo.hierarchy.CityHierarchy
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.city.domain.model.City

class CityDatabaseDao(private val database: CitiesDb) : CityDao {

    /**
     * Built once per DAO on the same database and used only by insertCity.
     */
    private val insertAdapter = CityInsertAdapter(database)

    override fun findById(id: Long): City? {
        // The leading newline and indentation are whitespace that SQLite ignores; the second
        // argument, 1, is the number of ? placeholders the pooled statement must hold.
        val statement = RoomSQLiteQuery
            .acquire(
                "\n" +
                        "           SELECT * FROM City \n" +
                        "           WHERE idComune = ?\n" +
                        "        ", 1
            )
        // Bind indexes are 1-based, so this fills the single idComune placeholder.
        statement.bindLong(1, id)
        // Room's guard that throws if this blocking read runs on a thread inside a suspending
        // (coroutine) transaction, so it must come before the query.
        database.assertNotSuspendingTransaction()
        // The false flag returns the cursor without copying it, so it stays open until the finally
        // block closes it.
        val cursor = query(database, statement, false)
        try {
            // Each OrThrow lookup throws when its column is absent, so the result must expose all
            // ten columns or the call fails before any row is read.
            val idComuneIndex = getColumnIndexOrThrow(cursor, "idComune")
            val nomeIndex = getColumnIndexOrThrow(cursor, "nome")
            val fkProvinciaIndex = getColumnIndexOrThrow(cursor, "fkProvincia")
            val numzoneIndex = getColumnIndexOrThrow(cursor, "numzone")
            val fkTipoMacrozoneComuneIndex =
                getColumnIndexOrThrow(cursor, "fkTipoMacrozoneComune")
            val capoluogoIndex = getColumnIndexOrThrow(cursor, "capoluogo")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            val activeMaskIndex = getColumnIndexOrThrow(cursor, "active_mask")
            val i18nIndex = getColumnIndexOrThrow(cursor, "i18n")
            val orderFieldIndex = getColumnIndexOrThrow(cursor, "order_field")

            var city: City? = null
            // moveToFirst is false on an empty result, which leaves city null; only the first row
            // is ever mapped, so any further rows with the same idComune are ignored.
            if (cursor.moveToFirst()) {
                city = City()

                city.apply {
                    idComune = cursor.getLong(idComuneIndex)
                    nome = cursor.getString(nomeIndex)
                    fkProvincia = cursor.getString(fkProvinciaIndex)
                    numzone = cursor.getInt(numzoneIndex)
                    // The isNull check keeps a SQL NULL as a Kotlin null instead of reading it as
                    // a number such as 0.
                    fkTipoMacrozoneComune =
                        if (cursor.isNull(fkTipoMacrozoneComuneIndex)) null else cursor.getInt(
                            fkTipoMacrozoneComuneIndex
                        )
                    capoluogo = cursor.getInt(capoluogoIndex)
                    // Stored as an integer: 0 maps to false, and any other value, for example 1 or
                    // 2, maps to true.
                    disabled = cursor.getInt(disabledIndex) != 0
                    activeMask = cursor.getInt(activeMaskIndex)
                    i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
                    orderField = cursor.getInt(orderFieldIndex)
                }
            }
            return city
        } finally {
            // Both steps run even when mapping throws; release hands the statement back to Room's
            // pool, so it must not be used afterwards.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Uses the same lookup and mapping as findById, but a row matches only when disabled is 0 and
     * active_mask is exactly 1 or 3. For example, a row with active_mask 2 or disabled 1 yields
     * null here, although findById would return it.
     */
    override fun findActiveById(id: Long): City? {
        val statement = RoomSQLiteQuery
            .acquire(
                "\n" +
                        "            SELECT * FROM City \n" +
                        "            WHERE idComune = ?\n" +
                        "            AND disabled = 0\n" +
                        "            AND (active_mask = 1 OR active_mask = 3)\n" +
                        "            ", 1
            )
        statement.bindLong(1, id)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false)
        try {
            val idComuneIndex = getColumnIndexOrThrow(cursor, "idComune")
            val nomeIndex = getColumnIndexOrThrow(cursor, "nome")
            val fkProvinciaIndex = getColumnIndexOrThrow(cursor, "fkProvincia")
            val numzoneIndex = getColumnIndexOrThrow(cursor, "numzone")
            val fkTipoMacrozoneComuneIndex =
                getColumnIndexOrThrow(cursor, "fkTipoMacrozoneComune")
            val capoluogoIndex = getColumnIndexOrThrow(cursor, "capoluogo")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            val activeMaskIndex = getColumnIndexOrThrow(cursor, "active_mask")
            val i18nIndex = getColumnIndexOrThrow(cursor, "i18n")
            val orderFieldIndex = getColumnIndexOrThrow(cursor, "order_field")

            var city: City? = null
            if (cursor.moveToFirst()) {
                city = City()

                city.apply {
                    idComune = cursor.getLong(idComuneIndex)
                    nome = cursor.getString(nomeIndex)
                    fkProvincia = cursor.getString(fkProvinciaIndex)
                    numzone = cursor.getInt(numzoneIndex)
                    fkTipoMacrozoneComune = if (cursor.isNull(fkTipoMacrozoneComuneIndex)) null else cursor.getInt(
                        fkTipoMacrozoneComuneIndex
                    )
                    capoluogo = cursor.getInt(capoluogoIndex)
                    disabled = cursor.getInt(disabledIndex) != 0
                    activeMask = cursor.getInt(activeMaskIndex)
                    i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
                    orderField = cursor.getInt(orderFieldIndex)
                }
            }
            return city
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Runs a query built by the caller and maps each row with readCity, so any selected column set
     * is accepted. The SimpleSQLiteQuery is not pooled, so only the cursor is closed, and a query
     * with no rows returns an empty list.
     */
    override fun queryCities(query: SimpleSQLiteQuery): ArrayList<City> {
        database.assertNotSuspendingTransaction()
        val cursor = query(database, query, false)
        try {
            val items = ArrayList<City>().apply {
                // Pre-sizes the list to the row count so that adding rows does not grow it
                // repeatedly.
                ensureCapacity(cursor.count)
            }

            // The cursor starts before the first row, so moveToNext visits every row, beginning
            // with the first.
            while (cursor.moveToNext()) {
                items.add(readCity(cursor))
            }
            return items
        } finally {
            cursor.close()
        }
    }

    override fun getActiveCities(): ArrayList<City> {
        // Zero bind arguments; the filter matches findActiveById's but is applied to the whole
        // table instead of one id.
        val statement = RoomSQLiteQuery
            .acquire(
                "SELECT * FROM City WHERE disabled = 0 AND (active_mask = 1 OR active_mask = 3)", 0
            )
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false)
        try {
            val idComuneIndex = getColumnIndexOrThrow(cursor, "idComune")
            val nomeIndex = getColumnIndexOrThrow(cursor, "nome")
            val fkProvinciaIndex = getColumnIndexOrThrow(cursor, "fkProvincia")
            val numzoneIndex = getColumnIndexOrThrow(cursor, "numzone")
            val fkTipoMacrozoneComuneIndex =
                getColumnIndexOrThrow(cursor, "fkTipoMacrozoneComune")
            val capoluogoIndex = getColumnIndexOrThrow(cursor, "capoluogo")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            val activeMaskIndex = getColumnIndexOrThrow(cursor, "active_mask")
            val i18nIndex = getColumnIndexOrThrow(cursor, "i18n")
            val orderFieldIndex = getColumnIndexOrThrow(cursor, "order_field")

            val items = ArrayList<City>().apply {
                ensureCapacity(cursor.count)
            }

            while (cursor.moveToNext()) {
                items.add(City().apply {
                    idComune = cursor.getLong(idComuneIndex)
                    nome = cursor.getString(nomeIndex)
                    fkProvincia = cursor.getString(fkProvinciaIndex)
                    numzone = cursor.getInt(numzoneIndex)
                    fkTipoMacrozoneComune = (if (cursor.isNull(
                            fkTipoMacrozoneComuneIndex
                        )
                    ) null else cursor.getInt(
                        fkTipoMacrozoneComuneIndex
                    ))
                    capoluogo = cursor.getInt(capoluogoIndex)
                    disabled = cursor.getInt(disabledIndex) != 0
                    activeMask = cursor.getInt(activeMaskIndex)
                    i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
                    orderField = cursor.getInt(orderFieldIndex)
                })
            }
            return items
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * The transaction commits only if setTransactionSuccessful is reached. An exception from
     * insertAndReturnId is therefore rolled back by endTransaction and propagates to the caller;
     * otherwise the id the adapter reports is returned.
     */
    override fun insertCity(city: City): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val _result = insertAdapter.insertAndReturnId(city)
            database.setTransactionSuccessful()
            return _result
        } finally {
            database.endTransaction()
        }
    }

    override fun getCityLocation(id: Long): CityHierarchy? {
        // The inner joins drop the row whenever the city's province, that province's region or
        // that region's country has no match, so such an id yields null just like an unknown id.
        // The aliases label the four nome columns, which are read back by position 0 to 3 in
        // SELECT order.
        val statement = RoomSQLiteQuery
            .acquire(
                "SELECT City.nome AS cityName, Province.nome AS provinceName, Region.nome AS regionName, Country.nome AS countryName FROM City\n" +
                        "            INNER JOIN Province on Province.fkProvincia = City.fkProvincia\n" +
                        "            INNER JOIN Region on Region.idRegione = Province.fkRegione\n" +
                        "            INNER JOIN Country on Country.idNazione = Region.fkNazione\n" +
                        "            WHERE City.idComune = ?\n" +
                        "        ", 1
            )
        statement.bindLong(1, id)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false)
        try {
            var location: CityHierarchy? = null

            if (cursor.moveToFirst()) {
                // Each name is read as nullable, so a matched row with a NULL nome gives a null
                // field rather than an error.
                location = CityHierarchy(
                    cityName = if (cursor.isNull(0)) null else cursor.getString(0),
                    provinceName = if (cursor.isNull(1)) null else cursor.getString(1),
                    regionName = if (cursor.isNull(2)) null else cursor.getString(2),
                    countryName = if (cursor.isNull(3)) null else cursor.getString(3)
                )
            }
            return location
        } finally {
            cursor.close()
            statement.release()
        }
    }

    companion object {
        // Raw queries may return only some columns, so each one is read only when present.
        fun readCity(cursor: Cursor): City {
            // getColumnIndex returns -1 for a column the cursor lacks instead of throwing. Every
            // assignment below checks for -1, so a missing column keeps whatever value a fresh
            // City() holds.
            val idComuneIndex = getColumnIndex(cursor, "idComune")
            val nomeIndex = getColumnIndex(cursor, "nome")
            val fkProvinciaIndex = getColumnIndex(cursor, "fkProvincia")
            val numzoneIndex = getColumnIndex(cursor, "numzone")
            val fkTipoMacrozoneComuneIndex =
                getColumnIndex(cursor, "fkTipoMacrozoneComune")
            val capoluogoIndex = getColumnIndex(cursor, "capoluogo")
            val disabledIndex = getColumnIndex(cursor, "disabled")
            val activeMaskIndex = getColumnIndex(cursor, "active_mask")
            val i18nIndex = getColumnIndex(cursor, "i18n")
            val orderFieldIndex = getColumnIndex(cursor, "order_field")

            return City().apply {
                if (idComuneIndex != -1) idComune = cursor.getLong(idComuneIndex)
                if (nomeIndex != -1) nome = cursor.getString(nomeIndex)
                if (fkProvinciaIndex != -1) fkProvincia = cursor.getString(fkProvinciaIndex)
                if (numzoneIndex != -1) numzone = cursor.getInt(numzoneIndex)
                // A column that is present but NULL sets the field to null, while an absent column
                // leaves the field untouched; the two cases differ.
                if (fkTipoMacrozoneComuneIndex != -1) fkTipoMacrozoneComune =
                    if (cursor.isNull(
                            fkTipoMacrozoneComuneIndex
                        )
                    ) null else cursor.getInt(
                        fkTipoMacrozoneComuneIndex
                    )
                if (capoluogoIndex != -1) capoluogo = cursor.getInt(capoluogoIndex)
                if (disabledIndex != -1) disabled = cursor.getInt(disabledIndex) != 0
                if (activeMaskIndex != -1) activeMask = cursor.getInt(activeMaskIndex)
                if (i18nIndex != -1) i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(
                    i18nIndex
                )
                if (orderFieldIndex != -1) orderField = cursor.getInt(orderFieldIndex)
            }
        }
    }

}
