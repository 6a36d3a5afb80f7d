/*
 * Network-side ProvinceDataSource. Every lookup, search and save method throws
 * UnsupportedOperationException, and only the two fetch methods work. Each fetch method runs a
 * ProvinceApi call synchronously on the calling thread with execute and returns the raw Retrofit
 * Response, so IOException reaches the caller.
 */
package app.province.sync

import app.core2.CountryHelper
import app.geo.hierarchy.CityHierarchy
import app.geo.province2.ProvinceApi
import app.locality.CityName
import app.province.ProvinceDataSource
import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

class ProvinceRemoteDataSource(val api: ProvinceApi) : ProvinceDataSource {

    /**
     * Calling any of these local-store methods on this instance always throws.
     */
    override fun getProvinces(): Result<List<Province>> {
        throw UnsupportedOperationException()
    }

    override fun getProvinceByName(idProvince: String): Result<Province> {
        throw UnsupportedOperationException()
    }

    override fun saveProvince(province: Province) {
        throw UnsupportedOperationException()
    }

    override fun searchProvinces(vararg queries: String): CityName {
        throw UnsupportedOperationException()
    }

    override fun getProvinceByCode(provinceCode: String?): CityHierarchy {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    override fun fetchStatements(syncPayload: SyncPayload): Response<ResponseBody> {
        // Downloads from the URL carried inside the given sync payload.
        return api.fetchProvinces(syncPayload.url).execute()
    }

    @Throws(IOException::class)
    override fun fetchProvinceSync(timeFrom: Long, timeTo: Long): Response<SyncPayload> {
        // The window bounds are sent as decimal strings (1500L becomes "1500"), together with a
        // common config value from CountryHelper.
        return api.syncProvinces(timeFrom.toString(), timeTo.toString(), CountryHelper.getCommonConfigValue()).execute()
    }

}
