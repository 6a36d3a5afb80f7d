package metro

import androidx.sqlite.db.SupportSQLiteDatabase
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import repository.MetroLineSource
import retrofit2.Response
import app.geo.MetroRepository
import geo.sync2.GeoManager

/**
 * A repository which provides a layer between local and remote data sources for
 * its model [MetroLine].
 */
class MetroLineRepository(
    localSource: MetroLineDataSource,
    remoteSource: MetroLineRemoteSource
) : GeoManager<MetroLine>(), MetroRepository {

    /**
     * Typed as the interface: the local side serves save and search, the remote side upload and
     * download.
     */
    private val localSource: MetroLineSource = localSource

    private val remoteSource: MetroLineSource = remoteSource

    // region MetroRepository

    override fun findByMetro(metro: String): List<String> {
        // Names of active lines whose fkMetro equals the argument.
        return localSource.search("fkMetro = ?", metro)
    }

    override fun findNameById(metro: String): String {
        // first() throws NoSuchElementException when no active line has that id.
        return localSource.search("id = ?", metro).first()
    }

    // endregion

    // region GeoManager

    override fun onCityUpdated(db: SupportSQLiteDatabase, entity: City) {
        // The db handle is unused; this saves through the local source, the same as onItemSaved. A
        // city is no metro line, so nothing is saved for it.
        (entity as Any as? MetroLine)?.let { localSource.save(it) }
    }

    override fun onItemSaved(entity: MetroLine?) {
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
