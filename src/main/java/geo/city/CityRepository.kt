/*
 * Contract for city data: sync upload and change download return raw Retrofit responses and
 * declare IOException, lookups wrap cities in Result, the city hierarchy and name search return
 * plain values, and save and update write single cities, update taking a SupportSQLiteDatabase.
 */
package geo.city

import androidx.sqlite.db.SupportSQLiteDatabase
import app.geo.hierarchy.CityHierarchy
import app.locality.CityName
import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import java.io.IOException

interface CityRepository {
  @Throws(IOException::class)
  fun uploadSync(payload: SyncPayload): Response<ResponseBody>

  @Throws(IOException::class)
  fun getSyncChanges(updatedAfter: Long, updatedBefore: Long): Response<SyncPayload>

  fun getCityById(cityId: Long): Result<City>

  fun getCityProvider(cityId: Long): CityHierarchy

    fun getAllCities(): Result<List<City>>

  fun saveCity(city: City)

  fun updateCity(isSynced: SupportSQLiteDatabase, city: City)

  fun searchCities(vararg citiesId: String): CityName
}
