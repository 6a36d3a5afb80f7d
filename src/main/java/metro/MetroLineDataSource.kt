/*
 * Local MetroLineSource backed by the DAO. save writes through a replacing insert, findLine reads
 * by id, and search runs a caller-built condition over line names. upload and download throw, so
 * the repositories send network calls to the remote source.
 */
package metro

import androidx.sqlite.db.SimpleSQLiteQuery
import lp.MetroLineDao
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.sync.model.SyncPayload
import logging.Log2 as Log
import okhttp3.ResponseBody
import repository.MetroLineSource
import retrofit2.Response

/**
 * Handles storage operations in the local database.
 */
class MetroLineDataSource(
    private val dao: MetroLineDao
) : MetroLineSource {

    override fun save(metroLine: MetroLine) {
        // The lookup only picks which message is logged. Both branches run the same insert, and a
        // result of 0 or less is logged.
        val existing = dao.findLineById(metroLine.id)

        if (existing != null) {
            Log.debug(TAG, "Updating metro line: %s", metroLine.name)

            // The insert replaces the row with the same id.
            if (dao.insertLine(metroLine) <= 0) {
                Log.warning(TAG, "Updated no records")
            }
        } else {
            Log.debug(TAG, "Inserting metro line: %s", metroLine.name)

            if (dao.insertLine(metroLine) <= 0) {
                Log.logErrorWithCause(TAG, "Failed to insert record %s", null, metroLine)
            }
        }
    }

    override fun findLine(id: Long): MetroLine? {
        return dao.findLineById(id)
    }

    override fun search(column: String, vararg args: String): List<String> {
        // Args bind to the ? placeholders in the column condition. For example, search("id = ?",
        // "5") returns the name of row 5 only if its activeMask is 1 or 3.
        val query = SimpleSQLiteQuery("SELECT name FROM Metro WHERE $column AND (activeMask = 1 OR activeMask = 3)", args)
        return dao.findNames(query)
    }

    override fun upload(payload: SyncPayload): Response<ResponseBody> {
        throw UnsupportedOperationException()
    }

    override fun download(from: Long, to: Long): Response<SyncPayload> {
        throw UnsupportedOperationException()
    }

    companion object {
        private const val TAG = "MetroLineManager"
    }
}
