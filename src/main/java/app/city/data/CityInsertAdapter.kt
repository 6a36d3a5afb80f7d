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
        "INSERT OR REPLACE INTO `City` (`idComune`,`nome`,`fkProvincia`,`numzone`,`fkTipoMacrozoneComune`,`capoluogo`,`disabled`,`active_mask`,`i18n`,`order_field`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: City) {
        statement.bindLong(1, entity.idComune)
        entity.nome?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.fkProvincia?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        statement.bindLong(4, entity.numzone.toLong())
        entity.fkTipoMacrozoneComune?.let { statement.bindLong(5, it.toLong()) } ?: statement.bindNull(5)
        statement.bindLong(6, entity.capoluogo.toLong())
        statement.bindLong(7, if (entity.disabled) 1 else 0)
        statement.bindLong(8, entity.activeMask.toLong())
        entity.i18n?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
        statement.bindLong(10, entity.orderField.toLong())
    }
}
