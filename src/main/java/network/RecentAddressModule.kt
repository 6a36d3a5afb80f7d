/*
 * Builds a new AddressManager on each provide call. Recent addresses are stored in the default
 * shared preferences through a datastore, which is wrapped by a cache and then a repository. The
 * manager combines that repository with the app's address geocoder.
 */
package network

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.core2.HttpClient
import com.google.gson.Gson
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.mapdraw.data.address.RecentAddressDatastore
import search.address.AddressManager
import search.address.AddressRepository
import search.address.RecentAddressCache

object RecentAddressModule {

    @JvmStatic
    fun provide(context: Context): AddressManager {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // init datastore
        val httpClient: HttpClient.Builder = HttpClient.Builder()
        val gson: Gson = AppProvider.gson()
        // The datastore receives a fresh HttpClient.Builder and the app-wide Gson from
        // AppProvider, together with the preferences.
        val dataSource: RecentAddressDatastore = RecentAddressDatastore(preferences, httpClient, gson)

        // init cache and repository
        val cachedDataSource: RecentAddressCache = RecentAddressCache(dataSource)
        val repository: AddressRepository = AddressRepository(cachedDataSource)

        // init domain
        val geocoder = AppProvider.getServices().getAddressGeocoder()

        // init model
        return AddressManager(repository, geocoder)
    }
}
