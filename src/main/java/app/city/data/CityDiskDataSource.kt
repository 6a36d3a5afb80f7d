/*
 * Implements CityRepository on a local CityDao, turning DAO nulls and empty lists into Result
 * failures and localizing names for display. In updateCity, writes use a statement from the
 * app-wide city data store, chosen by whether the row already exists, and the statement is closed
 * after either branch. The sync operations always throw.
 */
package app.city.data

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core2.HttpClient
import app.geo.hierarchy.CityHierarchy
import app.locality.CityName
import okhttp3.ResponseBody
import retrofit2.Response
import geo.city.CityRepository
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.sync.model.SyncPayload
import it.mivenia.android.search.area.CityNotFoundException
import localization.NameLocalizer
import logging.Log2
import java.util.Locale

class CityDiskDataSource(private val dao: CityDao) : CityRepository {

    /**
     * Only active cities count, so a disabled or inactive id yields a failure carrying the id
     * rather than Success.
     */
    override fun getCityById(id: Long): Result<City> {
        return dao.findActiveById(id)?.let { city ->
            Result.Success(city)
        } ?: Result.Failure(
            CityNotFoundException(
                "City not found with idComune == $id"
            )
        )
    }

    override fun getAllCities(): Result<List<City>> {
        val cities = dao.getActiveCities()

        // An empty list of active cities is reported as a failure rather than as an empty success.
        if (!cities.isNullOrEmpty()) {
            return Result.Success(cities)
        }
        return Result.Failure(CityNotFoundException("Empty cities"))
    }

    override fun saveCity(city: City) {
        dao.insertCity(city)
    }

    override fun updateCity(geoContext: SupportSQLiteDatabase, city: City) {
        // Existence is checked with findById, which ignores the active filter, so a disabled city
        // that is already stored takes the update branch instead of being inserted again.
        val existingCity = dao.findById(city.idComune)

        val query = if (existingCity != null) {
            Log2.debug(TAG, "Updating city..")
            AppProvider.component().cityDataStore().updateCity(geoContext, city).apply {
                if (z() == 0) {
                    Log2.warning(TAG, "Updated no records")
                }
            }
        } else {
            Log2.debug(TAG, "Inserting city..")
            AppProvider.component().cityDataStore().insertCity(geoContext, city).apply {
                // A result of 0 or below is treated as a failed insert and logged with the
                // statement's toString as a tag.
                if (executeInsert() <= 0L) {
                    Log2.failure(
                        TAG,
                        "Failed to insert record",
                        null,
                        tags = listOf(toString())
                    )
                }
            }
        }
        query.close()
    }

    override fun searchCities(vararg args: String): CityName {
        val selection: String = "idComune = ?"
        // The args are bound to the idComune placeholder, and LIMIT 1 caps the result at one row.
        val sql = SimpleSQLiteQuery("SELECT * FROM City WHERE $selection LIMIT 1", args)

        val city = dao.queryCities(sql).firstOrNull()

        if (city == null) {
            Log2.failure(
                TAG,
                "Cannot find city",
                null,
                tags = listOf("findNameBy: sel=[$selection], args=${Log2.formatArray(args)}")
            )
            // A missing city yields two empty strings instead of an exception.
            return CityName("", "")
        }

        // The language is lowercased with Locale.ROOT so that the result does not depend on the
        // device locale; null names become empty strings below.
        val localizedName = NameLocalizer.localizeName(
            HttpClient.language().lowercase(Locale.ROOT), city.i18n, city.nome
        )

        return CityName(localizedName.orEmpty(), city.nome.orEmpty())
    }

    override fun getCityProvider(id: Long): CityHierarchy {
        // The !! throws NullPointerException when the id is unknown or its joins find no province,
        // region or country.
        return dao.getCityLocation(id)!!
    }

    override fun getSyncChanges(fromPage: Long, toPage: Long): Response<SyncPayload> {
        throw UnsupportedOperationException()
    }

    override fun uploadSync(payload: SyncPayload): Response<ResponseBody> {
        throw UnsupportedOperationException()
    }

    private companion object {
        private const val TAG = "CityDiskDataSource"
    }
}
