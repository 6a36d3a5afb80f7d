package app.providers

import android.content.Context
import app.core2.CountryHelper
import app.city.CityManager
import app.city.CityNetworkSource
import app.city.CityStatementCompiler
import app.city.api.CityService
import app.city.data.CityDiskDataSource
import app.core2.NetworkClients
import app.context.AppContextHolder
import app.context2.ContextHolder
import app.locality.selection.ContextLocationResultCallback
import app.locality.selection.LocalitySelectionCoordinator
import app.geo.province.ProvinceLabelProvider
import app.locality.search.LocalitySorter
import app.locality.suggestion.LocalitySearchRepository
import app.locality.suggestion.LocalitySearchResolver
import app.locality.suggestion.LocalitySuggestionRepository
import java.util.Locale
import locality.suggestion2.LocalityAutocompleteRepository
import locality.suggestion2.LocalitySearchRepository as LocalityLocationRepository
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.geo.locality.data.datasource.RecentLocalitySharedPrefsDataSource
import lu.lorbevan.android.R
import app.filter.rows.GeoManagers
import app.metro.api.MetroLineService
import app.metro.api.MetroStationService
import geo.country.CountryIdResolverWrapper
import geo.province.data.ProvinceDiskDataSource
import geo.sync.CityCountrySyncAdapter
import metro.MetroLineDataSource
import locality.suggest.SuggestionFactory
import metro.MetroLineRemoteSource
import metro.MetroLineRepository
import metro.MetroStationLocalSource
import metro.MetroStationRemoteSource
import metro.MetroLinesWithStationsSource
import metro.MetroStationRepository
import repository.sync.StationSearchSource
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
    /** The geography managers the filters read: cities, zones, microzones, provinces, countries and metro. */
    fun provideGeoManagers(context: Context): GeoManagers {
        val db = NavModule.createCitiesDb(context)
        val geo = NetworkClients.geoRetrofit!!
        return GeoManagers(
            CityManager(
                CityDiskDataSource(db.cityDao()),
                // Nothing has to be made ready before a city sync request.
                CityNetworkSource(geo.create(CityService::class.java), object : CityStatementCompiler {
                    override fun prepare() {}
                }, CountryHelper.getCountry())
            ),
            provideNotificationRepository(context),
            provideAdRepository(context),
            ProvinceDiskDataSource(db.districtDao()),
            CityCountrySyncAdapter(CountryIdResolverWrapper(db.neighborhoodDao())),
            provideMetroLineManager(context),
            provideMetroStationManager(context)
        )
    }

    /** The metro lines' manager. */
    fun provideMetroLineManager(context: Context): MetroLineRepository = MetroLineRepository(
        MetroLineDataSource(NavModule.createCitiesDb(context).provinceDao()),
        MetroLineRemoteSource(NetworkClients.geoRetrofit!!.create(MetroLineService::class.java))
    )

    /** The metro stations' manager. */
    fun provideMetroStationManager(context: Context): MetroStationRepository = MetroStationRepository(
        MetroStationLocalSource(NavModule.createCitiesDb(context).zoneDao()),
        MetroStationRemoteSource(NetworkClients.geoRetrofit!!.create(MetroStationService::class.java))
    )

    /**
     * Builds the suggestions of cities, provinces, zones and microzones: a whole city reads
     * "<city> • whole municipality", a zone count takes the zone label in the singular or plural.
     */
    fun provideZoneFilter(context: Context): SuggestionFactory = AppProvider.provider.createEventTracker(
        context.getString(R.string._tutto_il_comune), ProvinceLabelProvider(context),
        context.getString(R.string._zona), context.getString(R.string._zone)
    )

    /** The metro lines of a city with their enabled stations, read from the cities database. */
    fun provideBookmarkStore(context: Context): StationSearchSource =
        MetroLinesWithStationsSource(NavModule.createCitiesDb(context).provinceDao())

    /**
     * The locality selection flow of a search screen: results go back through the screen's
     * context. A new search goes on to the filters, an edited one returns its location; one from
     * the geo screen returns the camera too, one from the search input handles the suggestion on
     * the host. levelOfDetails is not read.
     */
    internal fun createMapController(
        context: Context,
        isNewSearch: Boolean,
        isFromGeo: Boolean = false,
        isFromEditSearch: Boolean = false,
        isFromFavorite: Boolean = false,
        isFromSearchInput: Boolean = false,
        levelOfDetails: Int = 0
    ): LocalitySelectionCoordinator = LocalitySelectionCoordinator(
        ContextLocationResultCallback(context), ContextHolder(context), AppContextHolder(context),
        isNewSearch, isFromSearchInput, isFromGeo, isFromEditSearch, isFromFavorite
    )

    /**
     * The locality suggestions of the search screens: cities and provinces read from the cities
     * database, the geo autocomplete resolved against it, and the recent localities as cache.
     */
    fun provideAdListingsStore(context: Context): LocalitySearchRepository {
        val db = NavModule.createCitiesDb(context)
        val mapper = provideZoneFilter(context)
        return LocalitySearchRepository(
            LocalityLocationRepository(
                AppProvider.config(), CityDiskDataSource(db.cityDao()), ProvinceDiskDataSource(db.districtDao()),
                CountryIdResolverWrapper(db.neighborhoodDao()), mapper, LocalitySorter(Locale.getDefault())
            ),
            LocalityAutocompleteRepository(NetworkClients.geoRetrofit!!.create(search.api.AutocompleteApi::class.java)),
            provideResultsProvider(context, null),
            LocalitySearchResolver(
                context, mapper, ProvinceDiskDataSource(db.districtDao()), CityDiskDataSource(db.cityDao()),
                CountryIdResolverWrapper(db.neighborhoodDao()), ZoneLocalDataSource(db.routeDao()),
                MicrozoneLocalDataSource(db.stationDao()), MetroLineDataSource(db.provinceDao()),
                MetroStationLocalSource(db.zoneDao())
            )
        )
    }
}
