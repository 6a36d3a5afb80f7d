/*
 * Serves province lookups and saves for ProvinceDataSource from a ProvinceLocalSource and wraps
 * results in Result or plain values. The network calls fetchStatements and fetchProvinceSync throw
 * UnsupportedOperationException.
 */
package geo.province.data

import androidx.sqlite.db.SimpleSQLiteQuery
import app.locality.CityName
import app.geo.hierarchy.CityHierarchy
import app.province.ProvinceDataSource
import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.province.data.ProvinceNotFoundException
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.geo.sync.model.SyncPayload
import logging.Log2 as Log

class ProvinceDiskDataSource(private val localSource: ProvinceLocalSource) : ProvinceDataSource {

    override fun getProvinces(): Result<List<Province>> {
        val provinces = localSource.getProvinces()
        // An empty table, or one with no enabled row whose active_mask is 1 or 3, is reported as a
        // Failure rather than an empty Success.
        return if (provinces.isNotEmpty()) {
            Result.Success(provinces)
        } else {
            Result.Failure(ProvinceNotFoundException("Provinces are not found"))
        }
    }

    override fun fetchStatements(payload: SyncPayload): Response<ResponseBody> {
        throw UnsupportedOperationException()
    }

    override fun fetchProvinceSync(from: Long, to: Long): Response<SyncPayload> {
        throw UnsupportedOperationException()
    }

    override fun getProvinceByCode(code: String?): CityHierarchy? {
        return localSource.getProvinceLocation(code)
    }

    override fun getProvinceByName(idProvince: String): Result<Province> {
        // This looks up by fkProvincia through getProvinceById, so a disabled or inactive province
        // gives a Failure.
        localSource.getProvinceById(idProvince)?.let {
            return Result.Success(it)
        } ?: return Result.Failure(ProvinceNotFoundException("Province with id: $idProvince not found"))
    }

    override fun saveProvince(province: Province) {
        // This is an upsert: an existing enabled row is updated, otherwise a new row is inserted.
        // An update count of 0 logs a warning and a row id <= 0 logs an error, and neither case
        // throws.
        localSource.getProvinceById(province.id)?.let {
            Log.debug(TAG, "Updating province: %s", province.name)
            if (localSource.updateProvince(province) == 0) {
                Log.warning(TAG, "Updated no records")
            }
        } ?: run {
            Log.debug(TAG, "Inserting province: %s", province.name)
            if (localSource.insertProvince(province) <= 0) {
                Log.logErrorWithCause(TAG, "Failed to insert record %s", null, province)
            }
        }
    }

    override fun searchProvinces(vararg args: String): CityName {
        // This query has no disabled or active_mask filter, so disabled and inactive provinces are
        // found too.
        val query = SimpleSQLiteQuery("SELECT * FROM Province WHERE fkProvincia = ? LIMIT 1", args)
        val province = localSource.queryProvinces(query).firstOrNull()
        if (province == null) {
            Log.logFailure(TAG, "Cannot find province", null, com.google.gson.internal.c_2.H("findProvinceBy: sel=[fkProvincia = ?], args=" + Log.formatArray(args)))
            // A miss yields a CityName with two empty strings instead of null, and a hit repeats
            // the province name in both fields.
            return CityName("", "")
        }
        return CityName(province.name, province.name)
    }

    companion object {
        private const val TAG = "ProvinceDiskDataSource"
    }
}
