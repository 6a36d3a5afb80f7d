package app.providers

import android.content.Context
import app.core2.CountryHelper
import app.core2.NetworkClients
import app.geo.province.ProvinceLabelProvider
import app.locality.suggestion.LocalitySuggestionRepository
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.data.datasource.RecentLocalitySharedPrefsDataSource
import lu.lorbevan.android.R
import app.maps.api.MapsService
import app.navigation.NavModule
import geo.map.data.MapRemoteSource
import geo.map.data.MapSyncSource
import mapsync.MapManager
import town.MicrozoneLocalDataSource
import town.MicrozoneRemoteDataSource
import town.MicrozoneSyncAdapter
import town.ZoneLocalDataSource
import town.ZoneRemoteDataSource
import town.ZoneSyncAdapter
import zones.MicrozoneApi
import zones.ZoneApi

/**
 * Builds the geography sync managers: each reads and saves through the cities database and
 * fetches its changes from the geo API.
 */
object ServiceFactory {

    /** The zones' manager. */
    fun provideNotificationRepository(context: Context): ZoneSyncAdapter = ZoneSyncAdapter(
        ZoneLocalDataSource(NavModule.createCitiesDb(context).routeDao()),
        ZoneRemoteDataSource(NetworkClients.geoRetrofit!!.create(ZoneApi::class.java))
    )

    /** The maps' manager, whose repository holds the stored maps version. */
    fun provideContactRepository(context: Context): MapManager = MapManager(
        MapSyncSource(NavModule.createCitiesDb(context).regionDao()),
        MapRemoteSource(NetworkClients.geoRetrofit!!.create(MapsService::class.java), CountryHelper.getCountry())
    )

    /** The microzones' manager. */
    fun provideAdRepository(context: Context): MicrozoneSyncAdapter = MicrozoneSyncAdapter(
        MicrozoneLocalDataSource(NavModule.createCitiesDb(context).stationDao()),
        MicrozoneRemoteDataSource(NetworkClients.geoRetrofit!!.create(MicrozoneApi::class.java))
    )

    /**
     * The recent localities' store: kept in shared preferences, with suggestions built by the
     * app's factory and no fallback store. urlToRefresh is not read.
     */
    fun provideResultsProvider(context: Context, urlToRefresh: String?): LocalitySuggestionRepository =
        LocalitySuggestionRepository(
            null,
            RecentLocalitySharedPrefsDataSource(context),
            AppProvider.provider.createEventTracker(
                "", ProvinceLabelProvider(context), context.getString(R.string._zona), context.getString(R.string._zone)
            )
        )
}
