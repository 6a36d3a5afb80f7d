/*
 * Declares reads of a latest version, which may be null, and a stored version, plus update-check
 * timing.
 */
package app.geo.version

import it.mivenia.android.geo.version.domain.model.Version

interface VersionStore {
    fun getLatestVersion(): Version?
    fun getStoredVersion() : Version
    fun markChecked(now: Long)
    fun isUpdateRequired(lastChecked: Long, now: Long): Boolean
}
