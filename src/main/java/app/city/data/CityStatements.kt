package app.city.data

import androidx.sqlite.db.SupportSQLiteDatabase
import g5.f_2
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.geo.city.domain.model.City

/**
 * Compiles the statements that write a synced [City] into the given cities database, with the
 * city's values bound; the caller runs and closes them.
 */
object CityStatements {

    fun updateCity(db: SupportSQLiteDatabase, city: City): f_2 = f_2(
        db.compileStatement(
            "UPDATE `City` SET `nome` = ?,`fkProvincia` = ?,`numzone` = ?,`fkTipoMacrozoneComune` = ?,`capoluogo` = ?,`disabled` = ?,`active_mask` = ?,`i18n` = ?,`order_field` = ? WHERE `idComune` = ?"
        )
    ).apply {
        bindValues(this, city)
        bindLong(10, city.idComune)
    }

    fun insertCity(db: SupportSQLiteDatabase, city: City): f_2 = f_2(
        db.compileStatement(
            "INSERT INTO `City` (`nome`,`fkProvincia`,`numzone`,`fkTipoMacrozoneComune`,`capoluogo`,`disabled`,`active_mask`,`i18n`,`order_field`,`idComune`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        )
    ).apply {
        bindValues(this, city)
        bindLong(10, city.idComune)
    }

    /** Binds the city's columns other than its id to the first nine placeholders. */
    fun bindValues(statement: SupportSQLiteStatement, city: City) {
        city.nome?.let { statement.bindString(1, it) } ?: statement.bindNull(1)
        city.fkProvincia?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        statement.bindLong(3, city.numzone.toLong())
        city.fkTipoMacrozoneComune?.let { statement.bindLong(4, it.toLong()) } ?: statement.bindNull(4)
        statement.bindLong(5, city.capoluogo.toLong())
        statement.bindLong(6, if (city.disabled) 1 else 0)
        statement.bindLong(7, city.activeMask.toLong())
        city.i18n?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
        statement.bindLong(9, city.orderField.toLong())
    }
}
