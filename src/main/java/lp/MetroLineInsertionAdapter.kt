/*
 * Writes a MetroLine into the Metro table: b gives the SQL and d fills its six placeholders in
 * column order, and a clash with an existing key replaces that row rather than failing the insert.
 */
package lp

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.metro.domain.model.MetroLine

/**
 * Inserts a [MetroLine], replacing the row with the same key.
 */
class MetroLineInsertionAdapter(database: m_2) : e_2<MetroLine>(database) {

    override fun b(): String = "INSERT OR REPLACE INTO `Metro` (`id`,`name`,`label`,`fkCity`,`i18n`,`activeMask`) VALUES (?,?,?,?,?,?)"

    override fun d(statement: f_2, entity: MetroLine) {
        statement.R(1, entity.id)
        statement.u(2, entity.name)
        statement.u(3, entity.label)
        statement.R(4, entity.fkCity)
        val i18nValue = entity.i18n
        // Only i18n is tested for null; a null value takes v0 instead of u.
        if (i18nValue == null) statement.v0(5) else statement.u(5, i18nValue)
        statement.R(6, entity.activeMask.toLong())
    }
}
