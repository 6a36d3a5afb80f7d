/*
 * Writes a MetroStation into the MetroStation table: b gives the SQL and d fills its nine
 * placeholders in column order, and a clash with an existing key replaces that row rather than
 * failing the insert.
 */
package lp

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Inserts a [MetroStation], replacing the row with the same key.
 */
class MetroStationInsertionAdapter(database: m_2) : e_2<MetroStation>(database) {

    override fun b(): String = "INSERT OR REPLACE INTO `MetroStation` (`id`,`name`,`latitude`,`longitude`,`enabled`,`fkMetro`,`stopNumber`,`i18n`,`activeMask`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun d(statement: f_2, entity: MetroStation) {
        statement.R(1, entity.id)
        statement.u(2, entity.name)
        // Latitude and longitude are the only values bound as doubles.
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.R(5, entity.enabled.toLong())
        statement.R(6, entity.fkMetro)
        statement.R(7, entity.stopNumber.toLong())
        val i18nValue = entity.i18n
        // As in the Metro insert, a null i18n takes v0 instead of u.
        if (i18nValue == null) statement.v0(8) else statement.u(8, i18nValue)
        statement.R(9, entity.activeMask.toLong())
    }
}
