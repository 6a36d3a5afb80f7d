package geo.sync2

/**
 * Implementations report through the return value whether the city data was removed.
 */
interface CityDatabaseCleaner {
    /**
     * Clean city database
     * @return true if operation was successful
     */
    fun clean(): Boolean
}
