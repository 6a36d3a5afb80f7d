/*
 * Serves the local side of the zone API from the DAO. It resolves a localized zone name for a row
 * matched by a SQL selection and reads or upserts zones by id. The two network methods throw
 * UnsupportedOperationException, so uploads and payload fetches must go to a remote
 * implementation.
 */
package town

import retrofit2.Response as ApiResponse2
import okhttp3.ResponseBody as EmptyResult
import app.core2.HttpClient
import app.db.SqlQuery
import app.zones.sync.ZoneApi
import com.google.gson.internal.c_2
import geo.zone.db.ZoneDao
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Zone
import java.util.Locale
import localization.NameLocalizer.localizeName
import logging.Log2

class ZoneLocalDataSource(
    private val zoneDao: ZoneDao
) : ZoneApi {
    override fun format(selection: String, vararg args: String?): String {
        // The selection is inserted into the WHERE text while args are passed separately as the
        // query's arguments. When no Zone row matches, a failure is logged under "ZoneManager" and
        // an empty string is returned.
        val query = SqlQuery("SELECT * FROM Zone WHERE $selection", args)
        val localization = zoneDao.findZoneNameAndI18n(query)
            ?: return "".also {
                Log2.logFailure(
                    "ZoneManager",
                    "Failed to find zone",
                    null,
                    c_2.H("findNameBy: sel=[$selection], args=${Log2.formatArray(args)}")
                )
            }
        // Lowercases the HTTP client's language with the default locale and passes it, with the
        // row's i18n and nome, to localizeName. A null result becomes an empty string.
        val language = HttpClient.getLanguage().lowercase(Locale.getDefault())
        return localizeName(language, localization.i18n, localization.nome) ?: ""
    }

    override fun uploadPayload(payload: SyncPayload): ApiResponse2<EmptyResult> {
        throw UnsupportedOperationException()
    }

    override fun fetchSyncPayload2(from: Long, to: Long): ApiResponse2<SyncPayload> {
        throw UnsupportedOperationException()
    }

    /**
     * Upsert keyed on idMacrozona: an existing row is updated, and a warning is logged if zero
     * rows changed. Otherwise the row is inserted, and an error is logged when the returned value
     * is zero or negative. The existence check and the write are separate DAO calls.
     */
    override fun saveZone(zone: Zone) {
        val id = zone.idMacrozona

        if (zoneDao.findZoneById(id) != null) {
            Log2.debug("ZoneManager", "Updating zone: %s", zone.nome)
            if (zoneDao.updateZone(zone) == 0) {
                Log2.warning("ZoneManager", "Updated no records")
            }
        } else {
            Log2.debug("ZoneManager", "Inserting zone: %s", zone.nome)
            if (zoneDao.insertZone(zone) <= 0) {
                Log2.logErrorWithCause("ZoneManager", "Failed to insert record %s", null, zone)
            }
        }
    }

    /**
     * Returns whatever the DAO finds for the id, null included.
     */
    override fun getZone(id: Long): Zone? {
        return zoneDao.findZoneById(id)
    }
}
