/*
 * Storage contract for Version records, whose newest-record lookup may return null.
 */
package sylatra

import it.mivenia.android.geo.version.domain.model.Version

interface VersionDao {

    fun insert(version: Version): Long

    fun deleteById(id: Long): Int

    fun getLatestVersion(): Version?
}
