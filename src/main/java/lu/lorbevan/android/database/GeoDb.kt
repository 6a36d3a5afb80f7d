/*
 * Supplies the Room database of cities. CitiesDbFactory builds it from a copy bundled in the
 * assets, and it drops the data when a migration is missing. The companion holds one shared
 * factory and a volatile instance field that is visible across threads.
 */
package lu.lorbevan.android.database

import android.content.Context
import androidx.room.Room
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.domain.AppProvider

abstract class GeoDb : CitiesDb() {

    class CitiesDbFactory {
        fun createCitiesDb(context: Context): CitiesDb {
            val builder = Room.databaseBuilder(context, GeoDb::class.java, "cities_new.sqlite")
                .enableMultiInstanceInvalidation()
                .allowMainThreadQueries()
            AppProvider.provider.onPostInit()
            return builder
                .createFromAsset("luascripts/cities_new.sqlite")
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    companion object {
        @Volatile
        var instance: CitiesDb? = null

        val factory = CitiesDbFactory()
    }
}
