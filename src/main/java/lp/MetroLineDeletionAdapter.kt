package lp

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.metro.domain.model.MetroLine

/**
 * Deletes the row of a [MetroLine] by its key.
 */
class MetroLineDeletionAdapter(database: m_2) : e_2<MetroLine>(database) {

    override fun b(): String = "DELETE FROM `Metro` WHERE `id` = ?"

    override fun d(statement: f_2, entity: MetroLine) {
        statement.R(1, entity.id)
    }
}
