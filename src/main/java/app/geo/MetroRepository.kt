package app.geo

/**
 * Lookups a metro line or station manager serves: the names of the items of one metro, and the
 * name of one item by its id.
 */
interface MetroRepository {

    fun findByMetro(metro: String): List<String>

    fun findNameById(metro: String): String
}
