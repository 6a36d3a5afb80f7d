/*
 * Contract for province storage and sync, pairing local reads and writes with two blocking network
 * calls that declare IOException. Only getProvinceByCode accepts a null code and may return null.
 * The others return Result wrappers or plain values.
 */
package app.province

import app.geo.hierarchy.CityHierarchy
import app.locality.CityName
import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

interface ProvinceDataSource {

    fun getProvinces(): Result<List<Province>>

    fun getProvinceByCode(code: String?): CityHierarchy?

    fun getProvinceByName(name: String): Result<Province>

    fun saveProvince(province: Province)

    /**
     * Takes any number of query strings, including none.
     */
    fun searchProvinces(vararg query: String): CityName

    @Throws(IOException::class)
    fun fetchStatements(payload: SyncPayload): Response<ResponseBody>

    @Throws(IOException::class)
    fun fetchProvinceSync(lastSince: Long, sinceVersion: Long): Response<SyncPayload>
}
