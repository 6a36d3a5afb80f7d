/*
 * Cleans the city data by deleting the "cities_new.sqlite" database file.
 */
package geo.sync2

import android.content.Context

class CityDatabaseDeleter(context: Context) : CityDatabaseCleaner {
    private val context: Context

    init {
        // The application context is kept when there is one, so an Activity context is not held.
        this.context = context.applicationContext ?: context
    }

    override fun clean(): Boolean {
        return context.deleteDatabase("cities_new.sqlite")
    }
}
