/*
 * Adapts province storage and sync to GeoManager and SourceFactory by pure delegation. Reads,
 * searches and saves go to the local source, and network fetches go to the remote one. Both
 * sources are held as ProvinceDataSource, so sending a call to the wrong field compiles but
 * reaches the wrong implementation; the remote one throws UnsupportedOperationException for local
 * operations. Sync happens in two calls: fetchSyncPayload gets a payload for a time window, then
 * postSyncPayload downloads from that payload's URL.
 */
package app.province.sync

import androidx.sqlite.db.SupportSQLiteDatabase
import app.geo.hierarchy.CityHierarchy
import app.locality.CityName
import app.navigation.SourceFactory
import app.province.ProvinceDataSource
import app.province.local.ProvinceLocalDataSource
import okhttp3.ResponseBody
import retrofit2.Response
import geo.sync2.GeoManager
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

class ProvinceSyncManager(
    localDataSource: ProvinceLocalDataSource,
    remoteDataSource: ProvinceRemoteDataSource
) : GeoManager(), SourceFactory {

    /**
     * This field serves every read and save in this class.
     */
    private val provinceRepository: ProvinceDataSource = localDataSource
    /**
     * This field serves only the two network methods.
     */
    private val syncRepository: ProvinceDataSource = remoteDataSource

    override val tag2: String
        get() = "ProvinceManager"

    override fun getProvinceByCode(provinceCode: String): CityHierarchy? {
        return provinceRepository.getProvinceByCode(provinceCode)
    }

    /**
     * Widening to Any first lets the safe cast to Province be written whatever City's type
     * relation to Province is.
     */
    override fun onCityUpdated(geoContext: SupportSQLiteDatabase, entity: City) {
        // Saved only if the entity is a Province; a city is none, so nothing is saved for it.
        (entity as Any as? Province)?.let { provinceRepository.saveProvince(it) }
    }

    /**
     * args reaches the vararg as one query, so it is not split into several queries here.
     */
    override fun findProvincesByIds(args: String): CityName {
        return provinceRepository.searchProvinces(args)
    }

    override fun saveProvince(entity: Province) {
        provinceRepository.saveProvince(entity)
    }

    @Throws(IOException::class)
    override fun postSyncPayload(syncPayload: SyncPayload): Response<ResponseBody> {
        return syncRepository.fetchStatements(syncPayload)
    }

    @Throws(IOException::class)
    override fun fetchSyncPayload(timeFrom: Long, timeTo: Long): Response<SyncPayload> {
        return syncRepository.fetchProvinceSync(timeFrom, timeTo)
    }

}
