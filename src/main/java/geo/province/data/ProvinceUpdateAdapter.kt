/*
 * Rewrites the Province row found by fkProvincia: d binds all six fields to the SET placeholders,
 * then the id again for WHERE.
 */
package geo.province.data

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.province.domain.model.Province

/**
 * Updates the row of a [Province] by its key, aborting on conflict.
 */
class ProvinceUpdateAdapter(database: m_2) : e_2<Province>(database) {

    override fun b(): String = "UPDATE OR ABORT `Province` SET `fkProvincia` = ?,`nome` = ?,`fkRegione` = ?,`active_mask` = ?,`disabled` = ?,`i18n` = ? WHERE `fkProvincia` = ?"

    override fun d(statement: f_2, entity: Province) {
        statement.u(1, entity.id)
        statement.u(2, entity.name)
        statement.u(3, entity.fkRegion)
        statement.R(4, entity.activeMask.toLong())
        // isDisabled becomes 1 or 0; i18n alone may be null and then binds through v0.
        statement.R(5, if (entity.isDisabled) 1L else 0L)
        val i18nValue = entity.i18n
        if (i18nValue == null) statement.v0(6) else statement.u(6, i18nValue)
        // Placeholder 7 equals index 1, so the key never changes.
        statement.u(7, entity.id)
    }
}
