/*
 * Turns a Microzone into an eight-column row: d binds each field at its column's 1-based position
 * in b's SQL, where nome comes before the key idMicrozona.
 */
package geo.zone.db

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.zone.domain.model.Microzone

/**
 * Inserts a [Microzone], replacing the row with the same key.
 */
class MicrozoneInsertAdapter(database: m_2) : e_2<Microzone>(database) {

    override fun b(): String = "INSERT OR REPLACE INTO `Microzone` (`nome`,`idMicrozona`,`fkMacrozona`,`fkComune`,`disabled`,`i18n`,`activeMask`,`fkGeotools`) VALUES (?,?,?,?,?,?,?,?)"

    override fun d(statement: f_2, entity: Microzone) {
        val nomeValue = entity.nome
        // u and R apply !! to their value, so the nullable nome, i18n and fkGeotools each go
        // through v0 when null.
        if (nomeValue == null) statement.v0(1) else statement.u(1, nomeValue)
        statement.R(2, entity.idMicrozona)
        statement.R(3, entity.fkMacrozona)
        statement.R(4, entity.fkComune)
        // isDisabled is stored as 1 for true, 0 for false.
        statement.R(5, if (entity.isDisabled) 1L else 0L)
        val i18nValue = entity.i18n
        if (i18nValue == null) statement.v0(6) else statement.u(6, i18nValue)
        statement.R(7, entity.activeMask.toLong())
        val fkGeotoolsValue = entity.fkGeotools
        if (fkGeotoolsValue == null) statement.v0(8) else statement.R(8, fkGeotoolsValue.toLong())
    }
}
