/*
 * Top-level functions that assemble the search data layer by hand, constructing new instances of
 * the shown classes on each call. createAdService wraps the cache from createSearchCache. That
 * cache wraps the environment factory from createSearchRepository, which in turn uses
 * createFiltersFactory. createSearchManager combines several of these pieces into one
 * SearchRepository.
 */
package search.wiring

import android.content.Context
import config.ConfigProvider
import app.core2.NetworkClients
import app.domain.mapper.TransactionalListMapper
import app.filters.FiltersModule
import app.search.mapping.SearchManagerFactoryImpl
import app.search.mapping.SearchMapper
import app.search4.RoomSearchDataSource
import app.search4.SearchRepository
import app.navigation.NavModule
import app.session.api.UserProviders
import app.search.mapping.SearchRuntimeEnvironmentFactoryImpl
import app.search5.SearchApi
import usersearch.UserSearchesDataSourceImpl
import it.mivenia.android.domain.AppProvider
import search.GetSearchListUseCase

/**
 * The searchRepository argument is used as given, while the mapper gets a new cache built from the
 * context.
 */
fun createAdService(context: Context, searchRepository: SearchRepository): GetSearchListUseCase {
    val searchCache = createSearchCache(context)

    return GetSearchListUseCase(
        searchRepository = searchRepository,
        mapper = TransactionalListMapper(searchCache)
    )
}

fun createSearchCache(context: Context): SearchManagerFactoryImpl {
    val searchRepository = createSearchRepository(context)

    return SearchManagerFactoryImpl(searchRepository)
}

fun createAdsStore(context: Context): RoomSearchDataSource {
    val database = NavModule.getDatabase(context)
    val userManager = UserProviders.createUserManager(context)
    // The database's notification DAO is the one handed to the data source as searchDao.
    val adDao = database.getNotificationDao()

    val contentResolver = context.contentResolver
    val gson = AppProvider.gson()

    return RoomSearchDataSource(
        searchDao = adDao,
        userSession = userManager,
        contentResolver = contentResolver,
        gson = gson
    )
}

fun createFiltersFactory(context: Context): SearchMapper.SearchHandler {
    val coreSearchFilters = AppProvider.provider.getFiltersFor(null)

    return SearchMapper.SearchHandler(
        filters = coreSearchFilters,
        context = context
    )
}

fun createSearchManager(context: Context): SearchRepository {
    val filtersFactory = createFiltersFactory(context)
    val userProvider = UserProviders.createUserManager(context)
    // Built with the same arguments as in createSearchRepository, but inlined so the same
    // filtersFactory and userProvider instances also serve as searchResolver and userSession
    // below.
    val searchEnvironmentFactory = SearchRuntimeEnvironmentFactoryImpl(
        filtersFactory = FiltersModule.getFactory(context, null),
        searchManager = filtersFactory,
        userManager = userProvider
    )
    val searchAdsStore = createAdsStore(context)
    // Throws NullPointerException if apiRetrofit has not been set before this is called.
    val searchApi = NetworkClients.apiRetrofit!!.create(SearchApi::class.java)
    val searchConfigProvider = ConfigProvider()
    val userSearchesApi = UserSearchesDataSourceImpl(
        userSearchesService = searchApi,
        localityProvider = searchConfigProvider
    )
    // createSearchCache builds a second environment factory and filters handler, separate from the
    // ones made above.
    val searchListFactory = createSearchCache(context)
    val searchAttributesProvider = AppProvider.appSettings()
    val userSearchesSync = RenameSearchAction(context)
    // A second ConfigProvider instance, separate from searchConfigProvider, is passed as manager.
    val searchDeviceIdProvider = ConfigProvider()

    return SearchRepository(
        localDataSource = searchAdsStore,
        diskStore = userSearchesApi,
        searchResolver = filtersFactory,
        userSession = userProvider,
        searchTarget = searchListFactory,
        remoteStore = searchEnvironmentFactory,
        providers = searchAttributesProvider,
        searchMapper = userSearchesSync,
        manager = searchDeviceIdProvider
    )
}

/**
 * Returns a new SearchRuntimeEnvironmentFactoryImpl over a fresh filters handler from
 * createFiltersFactory and the user manager.
 */
fun createSearchRepository(context: Context): SearchRuntimeEnvironmentFactoryImpl {
    val filterLocalizer = createFiltersFactory(context)
    val userProvider = UserProviders.createUserManager(context)

    return SearchRuntimeEnvironmentFactoryImpl(
        filtersFactory = FiltersModule.getFactory(context, null),
        searchManager = filterLocalizer,
        userManager = userProvider
    )
}
