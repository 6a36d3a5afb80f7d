package zalretix

import app.geo.version.VersionStore
import app.jalviza.GeoSyncResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import geo.sync2.GeoManager
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.geo.city.domain.model.City
import java.lang.reflect.ParameterizedType
import logging.Log2

/**
 * Brings the geography database up to the backend's latest version: when the stored version is
 * older, each manager fetches the rows changed between the two versions, they are saved in one
 * transaction per manager, and the new version is stored. The managers run in the given order and
 * the first that fails ends the sync, leaving the stored version as it was.
 */
class GeoSyncSystem(
    private val versionStore: VersionStore,
    vararg managers: GeoManager<*>
) : GeoSyncService {

    private val managers = managers.toList()

    private val gson = Gson()

    override fun create(config: CitiesDb): GeoSyncResult {
        val latest = versionStore.getLatestVersion()
            ?: return GeoSyncResult(reason = "No remote version")
        val from = versionStore.getStoredVersion().geo.toLong()
        val to = latest.geo.toLong()
        if (!versionStore.isUpdateRequired(from, to)) {
            Log2.info(TAG, "Geo data up to date at version %s", to)
            return GeoSyncResult(success = true)
        }

        val database = config.openHelper.writableDatabase
        for (manager in managers) {
            val rows = manager.syncGeoData(from, to)
                ?: return GeoSyncResult(isSyncPerformed = true, reason = manager.tag)
            @Suppress("UNCHECKED_CAST")
            val listener = manager as GeoManager<Any>
            val items: List<Any?> = gson.fromJson(rows, listType(manager))
            database.beginTransaction()
            try {
                for (item in items) {
                    // Cities and their kinds are updated with the database the sync writes to.
                    if (item is City) listener.onCityUpdated(database, item) else listener.onItemSaved(item)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
        versionStore.markChecked(to)
        return GeoSyncResult(success = true, isSyncPerformed = true)
    }

    /** A list of the manager's item type, read from its superclass (a plain JSON object when it has none). */
    private fun listType(manager: GeoManager<*>) =
        TypeToken.getParameterized(
            List::class.java,
            (manager.javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
        ).type

    private companion object {
        const val TAG = "GeoSyncSystem"
    }
}
