package lp

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Deletes the row of a [MetroStation] by its key.
 */
class MetroStationDeletionAdapter(database: m_2) : e_2<MetroStation>(database) {

    override fun b(): String = "DELETE FROM `MetroStation` WHERE `id` = ?"

    override fun d(statement: f_2, entity: MetroStation) {
        statement.R(1, entity.id)
    }
}
