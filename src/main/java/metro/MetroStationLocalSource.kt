/*
 * Local MetroStationSource backed by the DAO. save writes through a replacing insert, findStation
 * reads by an id given as text, and search runs a caller-built condition over station names.
 * upload and download throw.
 */
package metro

import androidx.sqlite.db.SimpleSQLiteQuery
import lp.MetroStationDao
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.geo.sync.model.SyncPayload
import logging.Log2 as Log
import okhttp3.ResponseBody
import repository.MetroStationSource
import retrofit2.Response

/**
 * Handles storage operations in the local database.
 */
class MetroStationLocalSource(
    private val dao: MetroStationDao
) : MetroStationSource {

    override fun save(metroStation: MetroStation) {
        // The lookup only picks which message is logged. Both branches run the same insert and log
        // a result of 0 or less.
        val existing = dao.findStationById(metroStation.id)

        if (existing != null) {
            Log.debug(TAG, "Updating metro station: %s", metroStation.name)

            // The insert replaces the row with the same id.
            if (dao.insertStation(metroStation) <= 0) {
                Log.warning(TAG, "Updated no records")
            }
        } else {
            Log.debug(TAG, "Inserting zone: %s", metroStation.name)

            if (dao.insertStation(metroStation) <= 0) {
                Log.logErrorWithCause(TAG, "Failed to insert record %s", null, metroStation)
            }
        }
    }

    override fun findStation(idMetroStation: String): MetroStation? {
        // toLong throws NumberFormatException for text that is not a whole number, such as "12a",
        // rather than returning null.
        return dao.findStationById(idMetroStation.toLong())
    }

    override fun search(column: String, vararg args: String): List<String> {
        // Args bind to the ? placeholders in column, in order. No activeMask condition is added
        // here.
        val query = SimpleSQLiteQuery("SELECT name FROM MetroStation WHERE $column", args)
        return dao.findNames(query)
    }

    override fun upload(payload: SyncPayload): Response<ResponseBody> {
        throw UnsupportedOperationException()
    }

    override fun download(from: Long, to: Long): Response<SyncPayload> {
        throw UnsupportedOperationException()
    }

    companion object {
        private const val TAG = "MetroStationManager"
    }
}
