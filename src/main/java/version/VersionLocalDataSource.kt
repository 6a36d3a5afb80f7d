/*
 * Keeps the geo version in the local database through the DAO.
 */
package version

import sylatra.VersionDao
import it.mivenia.android.geo.version.domain.model.Version
import logging.Log2
import version2.VersionDataSource

internal class VersionLocalDataSource(
    private val dao: VersionDao
) : VersionDataSource {

    override fun getCurrentVersion(): Version {
        val version = dao.getLatestVersion()
        // When there is no row yet, a Version with geo "-1" is inserted and returned, so later
        // calls read it from the table.
        if (version == null) {
            Log2.warning("VersionLocalDataSource", "No Version found in db. Creating now...")
            return Version(
                geo = "-1"
            ).also {
                dao.insert(it)
            }
        }
        Log2.info("VersionLocalDataSource", "Version found in db: %s", version)
        return version
    }

    override fun isUpdateRequired(localId: Long, remoteId: Long): Boolean {
        // The comparison is strictly less than: local 4 against remote 5 needs an update, while 5
        // against 5 does not.
        return localId < remoteId
    }

    override fun saveVersion(version: Long) {
        dao.insert(Version(geo = version.toString()))
    }

    override fun getLatestVersion(): Version {
        throw UnsupportedOperationException("Not implemented")
    }
}
