package lu.lorbevan.android.database

import it.mivenia.android.geo.city.domain.model.City
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CitiesDbTest {

    @Test
    fun cityDaoReadsPackagedAndWrittenCities() {
        val db = GeoDb.factory.createCitiesDb(RuntimeEnvironment.getApplication())
        val cities = db.cityDao()
        assertEquals("Luxembourg", cities.findById(1)?.nome)

        cities.insertCity(City(idComune = 42, nome = "Kirchberg", fkProvincia = "LUX", numzone = 1))
        assertEquals("Kirchberg", cities.findActiveById(42)?.nome)
        assertEquals("Luxembourg", cities.getCityLocation(42)?.countryName)
        db.close()
    }
}
