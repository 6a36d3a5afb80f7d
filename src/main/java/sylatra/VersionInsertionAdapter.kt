package sylatra

import c5.e_2
import c5.m_2
import g5.f_2
import it.mivenia.android.geo.version.domain.model.Version

/**
 * Inserts a [Version]; an id of 0 lets SQLite assign the next one.
 */
class VersionInsertionAdapter(database: m_2) : e_2<Version>(database) {

    override fun b(): String = "INSERT OR REPLACE INTO `Version` (`id`,`geo`) VALUES (nullif(?, 0),?)"

    override fun d(statement: f_2, entity: Version) {
        statement.R(1, entity.id.toLong())
        statement.u(2, entity.geo)
    }
}
