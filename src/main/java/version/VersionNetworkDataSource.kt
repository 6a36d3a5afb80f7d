/*
 * Fetches the latest version from the remote API; getLatestVersion is the only member with a body
 * here. It builds a Version from the last entry of the response's versions list. It returns null
 * after logging when the call fails, the list is empty or missing, its last entry is null, or
 * anything throws.
 */
package version

import com.google.gson.internal.c_2
import geo2.VersionApi
import it.mivenia.android.geo.version.domain.model.Version
import logging.Log2
import version2.VersionDataSource

class VersionNetworkDataSource(
    val api: VersionApi
) : VersionDataSource {

    override fun getCurrentVersion(): Version {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun isUpdateRequired(localId: Long, remoteId: Long): Boolean {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun saveVersion(version: Long) {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun getLatestVersion(): Version? {
        try {
            // execute runs the request synchronously, blocking the calling thread until a response
            // or an error arrives.
            val response = api.getLastVersion().execute()
            if (response.isSuccessful && !response.body()?.versions.isNullOrEmpty()) {
                val lastVersionNumber = response.body()?.versions?.lastOrNull()
                // lastOrNull can still give null for a non-empty list; that case is logged with its
                // own cause instead of building a Version.
                val versionDate = lastVersionNumber ?: run {
                    Log2.logFailure(
                        "VersionNetworkDataSource",
                        "Failed to get last version from ws",
                        null,
                        c_2.H("Null version from remote")
                    )
                    return null
                }
                // The last list entry is taken as the newest version, and its string form becomes
                // geo.
                return Version(
                    geo = versionDate.toString()
                )
            }
            // Reached for an unsuccessful HTTP status or an empty or absent list; this case is
            // logged without a cause.
            Log2.logErrorWithCause("VersionNetworkDataSource", "Failed to get last version from ws", null)
            return null
        } catch (e: Exception) {
            Log2.logErrorWithCause("VersionNetworkDataSource", "Failed to get last version from ws", e)
            return null
        }
    }
}
