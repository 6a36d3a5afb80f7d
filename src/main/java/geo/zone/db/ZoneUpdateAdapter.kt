/*
 * Rewrites the Zone row found by idMacrozona: d binds the seven fields to the SET placeholders,
 * then the key again for WHERE.
 */
package geo.zone.db

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.zone.domain.model.Zone

/**
 * Updates the row of a [Zone] by its key, aborting on conflict.
 */
class ZoneUpdateAdapter(database: m_2) : e_2<Zone>(database) {

    override fun b(): String = "UPDATE OR ABORT `Zone` SET `idMacrozona` = ?,`nome` = ?,`fkComune` = ?,`disabled` = ?,`i18n` = ?,`activeMask` = ?,`numZona` = ? WHERE `idMacrozona` = ?"

    override fun d(statement: f_2, entity: Zone) {
        statement.R(1, entity.idMacrozona)
        statement.u(2, entity.nome)
        statement.R(3, entity.fkComune)
        // isDisabled is stored as 1 for true and 0 for false.
        statement.R(4, if (entity.isDisabled) 1L else 0L)
        val i18nValue = entity.i18n
        if (i18nValue == null) statement.v0(5) else statement.u(5, i18nValue)
        statement.R(6, entity.activeMask.toLong())
        statement.R(7, entity.numZona.toLong())
        // Placeholder 8 equals index 1, so the key never changes.
        statement.R(8, entity.idMacrozona)
    }
}
