/*
 * Writes a City row through Room's insertion adapter: createQuery gives a ten-placeholder INSERT
 * OR REPLACE, and bind fills it in that column order.
 */
package app.city.data

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.geo.city.domain.model.City

/**
 * Inserts a [City], replacing the row with the same idComune.
 */
class CityInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<City>(database) {

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `City` (`nome`,`fkProvincia`,`numzone`,`fkTipoMacrozoneComune`,`capoluogo`,`disabled`,`active_mask`,`i18n`,`order_field`,`idComune`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: City) {
        CityStatements.bindValues(statement, entity)
        // idComune goes last because it is the tenth column of the query;
        // CityStatements.bindValues fills the first nine.
        statement.bindLong(10, entity.idComune)
    }
}
