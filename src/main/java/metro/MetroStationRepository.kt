package metro

import androidx.sqlite.db.SupportSQLiteDatabase
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import repository.MetroStationSource
import retrofit2.Response
import app.geo.MetroRepository
import geo.sync2.GeoManager

/**
 * A repository which provides a layer between a local and remote data sources for
 * its model [MetroStation].
 */
class MetroStationRepository(
    localSource: MetroStationLocalSource,
    remoteSource: MetroStationRemoteSource
) : GeoManager<MetroStation>(), MetroRepository {

    /**
     * Typed as the interface: the local side serves save and search, the remote side upload and
     * download.
     */
    private val localSource: MetroStationSource = localSource

    private val remoteSource: MetroStationSource = remoteSource

    /**
     * The db handle is unused; this saves through the local source, the same as onItemSaved. A
     * city is no metro station, so nothing is saved for it.
     */
    override fun onCityUpdated(db: SupportSQLiteDatabase, entity: City) {
        (entity as Any as? MetroStation)?.let { localSource.save(it) }
    }

    // region MetroRepository

    override fun findByMetro(metro: String): List<String> {
        // Names of all stations whose fkMetro equals the argument, with no active filter.
        return localSource.search("fkMetro = ?", metro)
    }

    override fun findNameById(metro: String): String {
        // first() throws NoSuchElementException when no station has that id.
        return localSource.search("id = ?", metro).first()
    }

    // endregion

    // region GeoManager

    override fun onItemSaved(entity: MetroStation?) {
        localSource.save(entity!!)
    }

    override fun postSyncPayload(payload: SyncPayload): Response<ResponseBody> {
        return remoteSource.upload(payload)
    }

    override fun fetchSyncPayload(fromVersion: Long, toVersion: Long): Response<SyncPayload> {
        return remoteSource.download(fromVersion, toVersion)
    }

    // endregion
}
