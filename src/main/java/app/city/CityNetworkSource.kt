/*
 * Network-side CityRepository that supports only the two sync calls; every other method throws
 * UnsupportedOperationException. Both calls run Retrofit's blocking execute() on the calling
 * thread and let IOException propagate. getSyncChanges first calls the statement compiler's
 * prepare. It then requests changes with a fixed column list, since and version sent as decimal
 * strings, and the nation given at construction.
 */
package app.city

import androidx.sqlite.db.SupportSQLiteDatabase
import app.city.api.CityService
import app.geo.hierarchy.CityHierarchy
import app.locality.CityName
import okhttp3.ResponseBody
import retrofit2.Response
import geo.city.CityRepository
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

class CityNetworkSource(
    private val api: CityService,
    private val cityStatementCompiler: CityStatementCompiler,
    private val nation: String
) : CityRepository {

    override fun getCityProvider(id: Long): CityHierarchy {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun uploadSync(payload: SyncPayload): Response<ResponseBody> {
        // Requests the URL carried by the payload and returns the raw, unparsed body together with
        // its status.
        return api.getCitiesByUrl(payload.url).execute()
    }

    @Throws(IOException::class)
    override fun getSyncChanges(since: Long, version: Long): Response<SyncPayload> {
        // prepare runs before every fetch, even when the request that follows fails or throws.
        cityStatementCompiler.prepare()
        // Columns requested for each city in the sync payload
        return api.syncCities(
            "idComune,nome,fkProvincia,numzone,capoluogo,active_mask,disabled,i18n,order_field,fkTipoMacrozoneComune",
            since.toString(), version.toString(), nation
        ).execute()
    }

    /**
     * This read and the methods below it are never served by this source; CityManager sends them
     * to its disk source instead.
     */
    override fun getCityById(cityId: Long): Result<City> {
        throw UnsupportedOperationException()
    }

    override fun getAllCities(): Result<List<City>> {
        throw UnsupportedOperationException()
    }

    override fun saveCity(city: City) {
        throw UnsupportedOperationException()
    }

    override fun updateCity(context: SupportSQLiteDatabase, city: City) {
        throw UnsupportedOperationException()
    }

    override fun searchCities(vararg query: String): CityName {
        throw UnsupportedOperationException()
    }
}
