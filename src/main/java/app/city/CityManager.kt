/*
 * Adapts a disk source and a network source, both held as CityRepository, to the GeoManager<City>
 * sync hooks and the LocalityDataSource lookups. Lookup by id, name search, save and update go to
 * dao. Sync upload and change fetch go to remoteSource. Each synced item reaches the database
 * through onItemSaved, which calls saveCity.
 */
package app.city

import androidx.sqlite.db.SupportSQLiteDatabase
import app.city.data.CityDiskDataSource
import app.geo.hierarchy.CityHierarchy
import app.locality.CityName
import app.navigation.LocalityDataSource
import okhttp3.ResponseBody
import retrofit2.Response
import geo.city.CityRepository
import geo.sync2.GeoManager
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

class CityManager(
    dao: CityDiskDataSource,
    remoteSource: CityNetworkSource
) : GeoManager<City>(), LocalityDataSource {

    /**
     * Both constructor arguments are kept only as CityRepository. From remoteSource only
     * uploadSync and getSyncChanges are ever called, since CityNetworkSource throws for every
     * other method.
     */
    private val dao: CityRepository = dao
    private val remoteSource: CityRepository = remoteSource

    override val tag: String = "CityManager"

    override fun getPlaceById(id: Long): CityHierarchy {
        return dao.getCityProvider(id)
    }

    /**
     * The update runs against the database handle the sync passes in, not against a handle owned
     * here.
     */
    override fun onCityUpdated(context: SupportSQLiteDatabase, entity: City) {
        dao.updateCity(context, entity)
    }

    override fun saveCity(entity: City) {
        dao.saveCity(entity)
    }

    /**
     * Each city of a sync is saved as saveCity saves it; like the other managers' casts, a null
     * item throws.
     */
    override fun onItemSaved(data: City?) {
        saveCity(data as City)
    }

    /**
     * The single argument is passed to searchCities as a one-element vararg.
     */
    override fun findLocalityByName(args: String): CityName {
        return dao.searchCities(args)
    }

    @Throws(IOException::class)
    override fun postSyncPayload(payload: SyncPayload): Response<ResponseBody> {
        return remoteSource.uploadSync(payload)
    }

    @Throws(IOException::class)
    override fun fetchSyncPayload(lastSince: Long, sinceVersion: Long): Response<SyncPayload> {
        // The names change on the way through: lastSince becomes since and sinceVersion becomes
        // version.
        return remoteSource.getSyncChanges(lastSince, sinceVersion)
    }
}
