package version2

import it.mivenia.android.geo.version.domain.model.Version

/**
 * A source of geography data versions: the stored one, or the backend's latest.
 */
interface VersionDataSource {
    fun getCurrentVersion(): Version

    fun isUpdateRequired(localId: Long, remoteId: Long): Boolean

    fun saveVersion(version: Long)

    fun getLatestVersion(): Version?
}
