/*
 * Serves version data by delegating to two sources. The stored version, the update check and the
 * checked marker go to the local source, while the latest version comes only from the network.
 */
package version

import it.mivenia.android.geo.version.domain.model.Version
import version2.VersionDataSource
import app.geo.version.VersionStore

internal class VersionRepository(
    localSource: VersionLocalDataSource,
    remoteSource: VersionNetworkDataSource
) : VersionStore {

    private val localSource: VersionDataSource = localSource
    private val remoteSource: VersionDataSource = remoteSource

    override fun getStoredVersion(): Version =
        localSource.getCurrentVersion()

    override fun isUpdateRequired(localId: Long, remoteId: Long): Boolean =
        localSource.isUpdateRequired(localId, remoteId)

    /**
     * The timestamp is saved as a version, so it becomes the geo value of a new local row.
     */
    override fun markChecked(timestamp: Long) =
        localSource.saveVersion(timestamp)

    override fun getLatestVersion(): Version? =
        remoteSource.getLatestVersion()
}
