/*
 * Each test launches MainActivity through TestHost, then writes and reads one Room database
 * through the app's own DAO, repository or data-source classes, so each check covers the layer
 * above the DAO as well as the stored rows.
 */
package lu.lorbevan.android.database

import app.city.data.CityDiskDataSource
import app.greylist.data.GreylistRepositoryImpl
import app.navigation.NavModule
import backend.BackendServer
import data.AppDatabase
import it.mivenia.android.domain.Result
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.model.entity.Greylist
import lu.lorbevan.android.TestHost
import it.mivenia.android.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's two Room databases, as the started app holds them, read back what the app wrote. */
@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
    private lateinit var server: BackendServer

    /**
     * This runs before each test, so every test starts from a fresh TestHost.start() before
     * launching MainActivity.
     */
    @Before fun setUp() { server = TestHost.start() }


    @Test
    fun miveniaDbHoldsTheStartsAnonymousUserAndAGreylistWrittenThroughItsRepository() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val db = AppDatabase.getInstance(main)
        // The anonymous user (_id 1) that the database's creation callback wrote.
        assertEquals("Anonymous", db.userDao().getUser(1)?.username)
        val repository = GreylistRepositoryImpl(db.greylistDao())
        // Ad 7 is written with status -1 and must read back unchanged, while ad 8 was never
        // inserted and so must come back as Result.Failure.
        repository.insertGreylist(Greylist(adDbId = 7, status = -1))
        assertEquals(-1, (repository.fetchGreylist(7) as Result.Success).value.status)
        assertTrue(repository.fetchGreylist(8) is Result.Failure)
    }

    @Test
    fun citiesDbReadsItsPackagedRowsAndACitySavedThroughItsDataSource() {
        val main = TestHost.launchFromStart(MainActivity::class.java)
        val cities = CityDiskDataSource(NavModule.createCitiesDb(main).cityDao())
        assertEquals("Luxembourg", (cities.getCityById(1) as Result.Success).value.nome)
        // The saved city brings only fkProvincia "1", so the countryName checked below has to come
        // from the database's own province data.
        cities.saveCity(City(idComune = 42, nome = "Kirchberg", fkProvincia = "1", numzone = 1))
        assertEquals("Kirchberg", (cities.getCityById(42) as Result.Success).value.nome)
        assertEquals("Luxembourg", cities.getCityProvider(42).countryName)
    }
}
