/*
 * Serves the local side of the microzone API from the DAO. It resolves a localized name for a row
 * matched by a SQL selection, reads and upserts microzones, and groups microzone ids by their
 * parent macrozone. The two network methods of the interface throw UnsupportedOperationException
 * here, so uploads and payload fetches must go to a remote implementation.
 */
package town

import retrofit2.Response as ApiResponse2
import okhttp3.ResponseBody as EmptyResult
import app.core2.HttpClient
import app.db.SqlQuery
import app.locality.GroupedLocality
import app.zones.sync.MicrozoneApi
import com.google.gson.internal.c_2
import geo.zone.db.MicrozoneDao
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.geo.zone.domain.model.Microzone
import java.util.Locale
import localization.NameLocalizer.localizeName
import logging.Log2

class MicrozoneLocalDataSource(private val microzoneDao: MicrozoneDao) : MicrozoneApi {
    override fun format(selection: String, vararg args: String?): String {
        // The selection is inserted into the WHERE text while args are passed separately as the
        // query's arguments. When no row matches, a failure is logged and an empty string is
        // returned.
        val sql = SqlQuery("SELECT * FROM Microzone WHERE $selection", args)
        val localization =
            microzoneDao.findNameAndI18n(sql) ?: return "".also {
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

    override fun fetchSyncPayload(from: Long, to: Long): ApiResponse2<SyncPayload> {
        throw UnsupportedOperationException()
    }

    override fun getMicrozone(id: Long): Microzone? {
        return microzoneDao.findMicrozoneById(id)
    }

    /**
     * Upsert keyed on idMicrozona: an existing row is updated, and a warning is logged if zero
     * rows changed. Otherwise the row is inserted, and an error is logged when the returned value
     * is zero or negative. The lookup and the write are separate DAO calls.
     */
    override fun saveMicrozone(microzone: Microzone) {
        val id = microzone.idMicrozona

        if (microzoneDao.findMicrozoneById(id) != null) {
            Log2.debug("MicrozoneManager", "Updating microzone: %s", microzone.nome)
            if (microzoneDao.updateMicrozone(microzone) == 0) {
                Log2.warning("MicrozoneManager", "Updated no records")
            }
        } else {
            Log2.debug("MicrozoneManager", "Inserting microzone: %s", microzone.nome)
            if (microzoneDao.insertMicrozone(microzone) <= 0) {
                Log2.logErrorWithCause("MicrozoneManager", "Failed to insert record %s", null, microzone)
            }
        }
    }

    fun getGroupedMicrozones(ids: Collection<*>): List<GroupedLocality> {
        // Each element's toString is joined into the IN list as literal SQL text. For example, ids
        // [3, 7, 9], with 3 and 7 under macrozone 1 and 9 under macrozone 2, give the rows (1,
        // "3,7") and (2, "9").
        val joinIn = ids.joinToString(",")
        val query = "SELECT fkMacrozona, group_concat(idMicrozona) as groupedMicrozones FROM Microzone WHERE idMicrozona IN (" +
                joinIn +
                ") GROUP BY fkMacrozona"
        return microzoneDao.findGroupedMicrozones(SqlQuery(query)).map {
            // The !! throws a NullPointerException if a grouped row comes back with a null
            // groupedMicrozones.
            GroupedLocality(it.fkMacrozona, it.groupedMicrozones!!)
        }
    }
}
