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
 * The cache wraps a new search manager factory in TransactionalListMapper. The repository comes
 * from the caller.
 */
fun createAdService(context: Context, searchRepository: SearchRepository): GetSearchListUseCase {
    val searchCache = createSearchCache(context)

    return GetSearchListUseCase(
        searchRepository = searchRepository,
        searchCache = TransactionalListMapper(searchCache)
    )
}

/**
 * Nothing is cached: each call builds a new runtime-environment factory, filter handler and user
 * manager.
 */
fun createSearchCache(context: Context): SearchManagerFactoryImpl {
    val searchRepository = createSearchRepository(context)

    return SearchManagerFactoryImpl(searchRepository)
}

/**
 * Store backed by the search DAO of the shared database, with the app's Gson for serialization.
 */
fun createAdsStore(context: Context): RoomSearchDataSource {
    val database = NavModule.getDatabase(context)
    val userManager = UserProviders.createUserManager(context)
    val adDao = database.searchDao()

    val contentResolver = context.contentResolver
    val gson = AppProvider.gson()

    return RoomSearchDataSource(
        adDao = adDao,
        userProvider = userManager,
        contentResolver = contentResolver,
        gson = gson
    )
}

/**
 * Filters are fetched with a null argument to getFiltersFor.
 */
fun createFiltersFactory(context: Context): SearchMapper.SearchHandler {
    val coreSearchFilters = AppProvider.getFiltersRepository().getFiltersFor(null)

    return SearchMapper.SearchHandler(
        filtersCache = coreSearchFilters,
        context = context
    )
}

fun createSearchManager(context: Context): SearchRepository {
    val filtersFactory = createFiltersFactory(context)
    val userProvider = UserProviders.createUserManager(context)
    // Built with the same arguments as createSearchRepository, but as a separate instance from the
    // one inside searchListFactory.
    val searchEnvironmentFactory = SearchRuntimeEnvironmentFactoryImpl(
        coreSearchFilters = FiltersModule.getFactory(context, null),
        filterLocalizer = filtersFactory,
        userProvider = userProvider
    )
    val searchAdsStore = createAdsStore(context)
    val searchApi = NetworkClients.getApiRetrofit().create(SearchApi::class.java)
    val searchConfigProvider = ConfigProvider()
    val userSearchesApi = UserSearchesDataSourceImpl(
        api = searchApi,
        configProvider = searchConfigProvider
    )
    val searchListFactory = createSearchCache(context)
    val searchAttributesProvider = AppProvider.appSettings()
    // Supplies the body used when a rename is synced.
    val userSearchesSync = RenameSearchAction(context)
    val searchDeviceIdProvider = ConfigProvider()

    return SearchRepository(
        searchStore = searchAdsStore,
        searchApi = userSearchesApi,
        filtersCache = filtersFactory,
        userProvider = userProvider,
        searchCache = searchListFactory,
        environmentFactory = searchEnvironmentFactory,
        searchAttributesProvider = searchAttributesProvider,
        userSearchesSync = userSearchesSync,
        searchDeviceIdProvider = searchDeviceIdProvider
    )
}

/**
 * Returns a new SearchRuntimeEnvironmentFactoryImpl on every call.
 */
fun createSearchRepository(context: Context): SearchRuntimeEnvironmentFactoryImpl {
    val filterLocalizer = createFiltersFactory(context)
    val userProvider = UserProviders.createUserManager(context)

    return SearchRuntimeEnvironmentFactoryImpl(
        coreSearchFilters = FiltersModule.getFactory(context, null),
        filterLocalizer = filterLocalizer,
        userProvider = userProvider
    )
}
