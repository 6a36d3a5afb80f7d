/*
 * Turns a Maps entity into one row: b gives the SQL and d binds each field to the placeholder of
 * its column, counting from 1.
 */
package geo.map.data

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.maps.domain.model.Maps

/**
 * Inserts a [Maps], replacing the row with the same key.
 */
class MapInsertionAdapter(database: m_2) : e_2<Maps>(database) {

    override fun b(): String = "INSERT OR REPLACE INTO `Maps` (`idCartina`,`version`,`type`,`disabled`) VALUES (?,?,?,?)"

    override fun d(statement: f_2, entity: Maps) {
        statement.R(1, entity.idCartina)
        val versionValue = entity.version
        // u and R apply !! to their value, so a null must go through v0.
        if (versionValue == null) statement.v0(2) else statement.u(2, versionValue)
        val typeValue = entity.type
        if (typeValue == null) statement.v0(3) else statement.u(3, typeValue)
        val disabledValue = entity.disabled
        // true binds 1, false binds 0.
        if (disabledValue == null) statement.v0(4) else statement.R(4, if (disabledValue) 1L else 0L)
    }
}
