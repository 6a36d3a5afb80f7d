/*
 * Exposes string translation backed by the injected converter while also sitting in the GeoManager
 * hierarchy. Only translate does any work, and it hands the string straight to convert.
 */
package geo.sync

import androidx.sqlite.db.SupportSQLiteDatabase
import okhttp3.ResponseBody
import retrofit2.Response
import geo.country.CountryIdResolverWrapper
import text.StringConverter
import geo.sync2.GeoManager
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import app.navigation.StringTransformer

class CityCountrySyncAdapter(
    repository: CountryIdResolverWrapper
) : GeoManager<Any>(), StringTransformer {

    /**
     * The resolver wrapper is stored under its StringConverter type, so only convert is reachable
     * from here.
     */
    private val repository: StringConverter = repository

    /**
     * A null from convert is passed through unchanged; there is no fallback to the input string.
     */
    override fun translate(str: String): String? {
        return repository.convert(str)
    }

    override fun onItemSaved(entity: Any?) {
        throw UnsupportedOperationException()
    }

    override fun onCityUpdated(geoContext: SupportSQLiteDatabase, dbCity: City) {
        throw UnsupportedOperationException()
    }

    override fun postSyncPayload(syncPayload: SyncPayload): Response<ResponseBody> {
        throw UnsupportedOperationException()
    }

    override fun fetchSyncPayload(syncStartAt: Long, syncEndAt: Long): Response<SyncPayload> {
        throw UnsupportedOperationException()
    }
}
