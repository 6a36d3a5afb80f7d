package it.mivenia.android.domain

import app.map2.CameraFactory
import app.media.UiUtils
import app.map2.CameraUpdateFactory
import app.map2.MapProvider
import app.map2.SphericalGeometry
import app.map2.StaticMapProvider
import app.map3.CameraPositionFactory
import app.map3.CameraUpdateFactoryWrapper
import app.providers.ServiceFactory
import analytics.ScreenTracker
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import locality.suggestion.LocalitySuggestionFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.config2.AppSettings
import app.settings.AppPreferences
import auth.google.GoogleSignInController
import consent2.TermsPrivacyView
import app.core.AppModule
import data.FavoritesRepository
import data.MessagesRepository
import data.SavedSearchesRepository
import database.DatabaseMigration
import app.filters.config.FilterDefinitions
import app.locality.search2.SuggestionFilter
import app.flags.chain.AppFlagsProvider
import app.flags.chain.AppFlagsProviderImpl
import app.flags.chain.FlagProviderChain
import app.network.json.GsonFromJsonFunction
import app.network.json.JsonFunctionAdapter
import address.search.AddressGeocoder
import zalretix.GeoSyncService
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.data.network.ApiResponseDeserializer
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.privacy.data.model.Library
import it.mivenia.android.profile.login.domain.model.SessionCookie
import app.geo.province.ProvinceLabelProvider
import lu.lorbevan.android.LorbevanApplication
import lu.lorbevan.android.R
import app.menu.MenuItem2
import player.control.PlaybackListener
import app.deeplink.SectionValidator
import app.session.api.UserStateListener
import app.locality.search.LocalitySorter
import ad.listing.SortOrderItem
import storage.FavoritesStorage
import storage.MessagesStorage
import storage.SavedSearchesStorage
import app.analytics2.NoOpTrackingListener
import app.analytics2.TrackingListener
import deeplink.uri.UriFilter
import deeplink.uri.UriMatcher2

/**
 * A simple class to get an instance of [AppProviderContract] to perform several operation
 * application wide.
 */
object AppProvider {

    /** The [AppSettings] instance. */
    lateinit var config: AppSettings

    /** The [AppProviderContract] instance. */
    lateinit var provider: AppProviderContract

    fun config(): AppSettings = config
    fun analytics(): app.analytics2.AnalyticsManager = app.analytics2.AnalyticsManager

    // The settings and the application's services under the other names the callers use.
    fun settings(): AppSettings = config

    val settings: AppSettings
        get() = config

    fun remoteSettings(): AppSettings = config

    val remoteSettings: AppSettings
        get() = config

    fun getServices(): AppProviderContract = provider

    fun appSettings(): AppSettings = config

    /** Where the settings are kept: the app's default preferences. */
    fun settingsSource(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context())

    fun get(): AppSettings = config

    fun getInstance(): AppSettings = config

    fun appConfig(): AppSettings = config

    fun instance(): AppProvider = this

    /** The version of the saved-search format, kept in the settings as "search_version". */
    fun searchVersion(): String = config.searchVersion

    fun version(): String = searchVersion()

    fun applicationId(): String = context().packageName

    val isFeedbackEnabled: Boolean
        get() = config.isFeedbackEnabled

    fun preferences(): AppPreferences = AppPreferences(context())

    /** The app rater's module: the listeners told when the rating dialog is done. */
    fun appRaterModule(): AppProvider = this

    fun getStatusListeners(): List<PlaybackListener> = provider.getPlaybackListeners().orEmpty().filterNotNull()

    fun siteName(): String = config.getSiteName()

    /** The sign-in services: the mobile services' Google sign-in as the account manager. */
    fun authentication(): AppComponent = AppComponent

    fun getComponent(): AppComponent = AppComponent

    fun component(): AppComponent = AppComponent

    fun applicationUtils(): UiUtils = UiUtils

    /** The theme's module: whether the app shows in night mode. */
    fun themeProvider(): AppProvider = this

    fun isDarkMode(): Boolean = (context().resources.configuration.uiMode and
        android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES

    fun tabsFactory(): TabsFactory = TabsFactory

    /** What the bottom bar shows: the ids of the tabs the settings enable, in bar order. */
    object TabsFactory {
        fun consentView(): TermsPrivacyView? = provider.getTermsPrivacyView()

        fun getVisibleTabs(settings: AppSettings): List<Int> = listOfNotNull(
            R.id.tab_search,
            R.id.tab_favourite,
            R.id.tab_sell.takeIf { settings.isSellPropertyEnabled },
            R.id.tab_publish.takeIf { settings.isPublishedAdsEnabled },
            R.id.tab_messages.takeIf { settings.isMessagesEnabled },
            R.id.tab_appraisal.takeIf { settings.isAppraisalEnabled },
            R.id.tab_menu,
        )
    }

    /** The mobile services module's Google sign-in (kept there under the name ads). */
    fun googleSignInController(): GoogleSignInController = provider.getAppModule().ads

    /** The device's mobile services module (push, maps, referrer...). */
    fun mobileServices(): AppModule = provider.getAppModule()

    /** The services the screens reach through one object. */
    fun appComponent(): AppComponent = AppComponent

    /**
     * The remote flags, read from the mobile services' remote config first, then from the
     * application's flag providers in their order.
     */
    val remoteFlags: FlagProviderChain by lazy {
        FlagProviderChain(
            listOf(mobileServices().network.buildSection(config)) + provider.getApplication().getPostInitTasks(),
            JsonFunctionAdapter(GsonFromJsonFunction(gson()))
        )
    }

    /** The remote flags as the rating reminder reads them. */
    fun reminderPolicyDependency(): AppFlagsProviderImpl = AppFlagsProviderImpl(remoteFlags)

    val appSettings: AppSettings
        get() = config

    fun context(): Context = provider.getApplication()

    /** Interceptors every network client adds first and last. */
    val interceptorsProvider = InterceptorsProvider()

    @get:JvmName("application")
    val application: Application
        get() = provider.getApplication()

    /**
     * Every member here goes through provider, which is lateinit; calling one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    fun getGeoSyncService(): GeoSyncService? {
        return provider.getGeoSyncService()
    }

    fun getFavoritesRepository(): FavoritesRepository {
        // The data module's init runs on every call, before the shared storage object is returned,
        // and the saved-search and message getters do the same, so these inits are called
        // repeatedly.
        provider.getAppModule().getDataModule().initFavorites()
        return FavoritesStorage
    }

    fun getSavedSearchesRepository(): SavedSearchesRepository {
        provider.getAppModule().getDataModule().initSavedSearches()
        return SavedSearchesStorage
    }

    /**
     * Get the tracking listener.
     *
     * @return [TrackingListener] instance.
     */
    val trackingListener: TrackingListener
        get() {
            return NoOpTrackingListener
        }

    /**
     * Get the default gson instance with the API type adapters, created on first use.
     */
    fun provideGson(): Gson = gson()

    fun gson(): Gson {
        if (gson == null) {
            gson = GsonBuilder()
                .registerTypeAdapter(ApiResponse::class.java, ApiResponseDeserializer())
                .registerTypeAdapter(SessionCookie::class.java, SessionCookie.GsonTypeAdapter())
                .create()
        }
        // This is non-null because the branch above assigns it when it is null.
        return gson!!
    }

    private var gson: Gson? = null

    /**
     * This getter locks on AppProvider; no other member here does.
     */
    @Synchronized
    fun getApplication(): Application {
        // The contract returns LorbevanApplication, which callers see here only as Application.
        return provider.getApplication()
    }

    /**
     * The map SDK's provider, made by the device's map host over the static map source of the
     * stored maps; the map screens' other names for it (getMapProvider, markerFactory) give the same.
     */
    fun mapProvider(): MapProvider =
        mobileServices().mapHost().createMapViewOptions(StaticMapProvider(ServiceFactory.provideContactRepository(context())))

    fun getMapProvider(): MapProvider = mapProvider()

    fun markerFactory(): MapProvider = mapProvider()

    fun cameraPositionFactory(): CameraFactory = CameraPositionFactory

    fun cameraUpdateFactory(): CameraUpdateFactory = CameraUpdateFactoryWrapper

    fun sphericalGeometry(): SphericalGeometry = app.map3.SphericalGeometry

    fun geometryComponent(): SphericalGeometry = sphericalGeometry()

    /** The search settings: the sort orders the application offers. */
    fun getSearchConfig(): AppProvider = this

    fun getSortOrderItems(): List<SortOrderItem> = provider.getSortOptions().orEmpty().filterNotNull()

    fun getMessagesRepository(): MessagesRepository {
        provider.getAppModule().getDataModule().initMessages()
        return MessagesStorage
    }

    /**
     * The localities that getExcludedKeys reads: autocomplete(query) gives the names of the cities
     * database's active cities that start with query, or all of them for null.
     */
    fun locationRepository(): LocationRepository = LocationRepository

    object LocationRepository {
        fun autocomplete(query: String?): io.reactivex.rxjava3.core.Single<List<String>> =
            io.reactivex.rxjava3.core.Single.fromCallable {
                provider.getCitiesDb(context()).cityDao().getActiveCities().mapNotNull { it.nome }
                    .filter { query == null || it.startsWith(query, ignoreCase = true) }
            }
    }

    /** The application, which finishes a country switch (SwitchCountryActionReference). */
    fun countrySwitcher(): AppProviderContract = provider

    fun getAppModule(): AppModule {
        return provider.getAppModule()
    }

    fun getUserStateListeners(): List<UserStateListener> {
        return provider.getUserStateListeners()
    }

    /**
     * The app-specific components used application wide.
     */
    interface AppProviderContract {
        fun getAppModule(): AppModule

        fun onPostInit()

        fun getApplication(): LorbevanApplication

        fun getGeoSyncService(): GeoSyncService?

        fun getScreenTracker(): ScreenTracker?

        fun getSuggestionFilter(): SuggestionFilter?

        fun getLocalitySorter(): LocalitySorter?

        fun getLibraries(): List<Library?>?

        fun onAppStop()

        fun getDatabaseName(): String

        fun getExtraSources(context: Context): List<DatabaseMigration>

        fun getPlaybackListeners(): List<PlaybackListener?>?

        fun getMenuItems(): List<MenuItem2?>?

        /**
         * Get the filters for the item with the given tag.
         */
        fun getFiltersFor(tag: String?): BaseFilters?

        fun getFilterDefinitions(): FilterDefinitions?

        fun getSectionValidator(): SectionValidator?

        /**
         * Get the deeplink validator that checks which urls can be opened.
         */
        fun getDeeplinkValidator(): UriFilter

        /**
         * Resolve the deeplink matcher for the given activity.
         */
        fun resolveDeeplinkValidator(activity: DeeplinkActivity): UriMatcher2

        fun getAddressGeocoder(): AddressGeocoder

        fun createEventTracker(
            localityHintText: String,
            hintProvider: ProvinceLabelProvider,
            item: String,
            tag: String
        ): LocalitySuggestionFactory

        fun getUserStateListeners(): List<UserStateListener>

        fun getTermsPrivacyView(): TermsPrivacyView?

        fun getCitiesDb(context: Context): CitiesDb

        fun getDefaultSortOrder(): SortOrderItem?

        fun getSortOptions(): List<SortOrderItem?>?

        /** Wipes what the app keeps for the country it leaves, once a country switch has cleared the rest. */
        fun switchCountry()
    }
}
