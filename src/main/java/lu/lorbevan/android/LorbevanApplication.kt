/*
 * Configures app-wide services for a Luxembourg-only build by overriding the hooks of
 * BaseApplication. onCreate turns the Braze SDK on or off from the login flag, and the other
 * overrides act as factories for trackers, push handlers, geocoders, databases, filters, sort
 * orders and user-state listeners. Three lazy fields (preferenceStore, analytics, didomi) hold
 * single instances that several methods share. The analytics instance may only be read when
 * geocoding is enabled, because its initializer requires that flag. onPreInit pins the country to
 * "LU", and getFilterDefinitions throws for any other country.
 */
package lu.lorbevan.android

import android.app.Application
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Geocoder
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import android.view.ContextThemeWrapper

import address.search.AddressGeocoder
import analytics4.AndroidAnalytics
import analytics4.ConfigureAnalytics
import analytics4.SuperPropertiesPlugin
import app.geocoder.AutocompleteApi
import app.analytics.braze.BrazeProvider
import app.push.BrazePushHandler
import app.braze.BrazeUserSync
import app.braze.PushTokenSetter
import analytics.braze.ListingContactTracker
import analytics.braze.SearchUtils
import consent2.TermsPrivacyView
import consent3.DidomiConsentManager
import core.CountryCodeHolder
import app.core2.CountryHelper
import app.core2.NetworkClients
import core.SendReportCoroutine
import database.DatabaseMigration
import deeplink.uri.DeepLinkResult as DeeplinkResult
import deeplink.uri.NoOpUriMatcher
import deeplink.uri.UriMatcher2 as UriMatcher
import deeplinks.DeeplinkRouterAdapter
import app.config4.EnvironmentSettings
import app.flags.chain.FeatureProvider
import app.filters.config.FilterDefinitions
import network.ApiModule
import geocoding.CompositeGeocoder
import geocoding.GeocoderAddressSource
import app.geocoder2.GeocoderService
import zalretix.GeoSyncSystem
import app.push.huawei.HuaweiPushHandler
import licenses.LicenseData
import app.locality.search.LocalitySorter
import locality.suggestion.LocalitySuggestionFactory
import logging.Log2
import app.media.UiUtils
import app.menu.MenuItem2
import app.migration.Migration21To22
import app.navigation.NavModule
import player.control.NoOpPlaybackListener
import player.control.PlaybackListener
import preferences.PreferenceStore
import push.PushProviderType
import analytics.ScreenTracker
import app.filters.definitions.SearchFilterConfig
import app.deeplink.SectionValidator
import app.providers.ServiceFactory
import app.session.api.NoOpProfileListener
import app.session.api.UserProviders
import app.session.api.UserStateListener
import app.config2.CachedSettings
import app.deeplink.AuthTokenSource
import app.locality.search2.ContainsSuggestionFilter
import app.deeplink.DeeplinkRouter
import ad.listing.SortOrderItem
import geo.sync2.FakeGeoManager as NoOpSource
import storage.PreferenceStoreImpl
import storage.PrefsStorage
import app.geo.province.ProvinceLabelProvider
import app.analytics3.FirebaseTracker
import app.analytics2.TrackingLabels
import geo2.VersionApi
import version.VersionLocalDataSource
import version.VersionNetworkDataSource
import version.VersionRepository

import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.support.BrazeLogger
import com.google.gson.internal.d_2
import com.jakewharton.processphoenix.ProcessPhoenix
import com.segment.analytics.kotlin.android.Analytics

import rx.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

import lu.lorbevan.android.database.GeoDb
import it.mivenia.android.MainActivity
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User
import it.mivenia.android.presentation.BaseApplication
import it.mivenia.android.privacy.data.model.Library
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.domain.AppProvider

class LorbevanApplication : BaseApplication() {

    /**
     * Builds a new list on each call, in a fixed order: the Segment-based analytics (only when
     * geocoding is on), the listing contact tracker (only when both login and ads are on), then
     * the screen tracker's events.
     */
    override fun getAnalyticsTrackers(): ArrayList<Any> {
        val trackers = arrayListOf<Any>()

        // The same flag guards the analytics lazy initializer through require, so reading
        // analytics.value here cannot trip it.
        if (AppProvider.config().isGeocodingEnabled) {
            trackers.add(analytics.value)
        }
        if (AppProvider.config().isLoginEnabled && AppProvider.config().isAdsEnabled) {
            trackers.add(ListingContactTracker(AppProvider.context().applicationContext))
        }
        // Firebase's trackers (none while Firebase is off) take the app's events beside the others.
        trackers.addAll(getScreenTracker().analyticsEvents)

        return trackers
    }

    override fun getApp(): LorbevanApplication {
        return this
    }

    override fun getConsentView(): TermsPrivacyView? {
        return didomi.value
    }

    override fun onCreate() {
        super.onCreate()

        // The process that ProcessPhoenix uses during a restart skips all Braze setup and the
        // consent view, so that work runs only in the normal app process.
        if (!ProcessPhoenix.isPhoenixProcess(this)) {
            if (AppProvider.config().isLoginEnabled) {
                // The ordinal of the mobile services id picks which config value serves as the
                // Braze API key: 0 gives clientId, 1 gives projectId, and any other ordinal throws
                // here and aborts onCreate.
                val apiKey = when (getMobileServices().id.ordinal) {
                    0 -> AppProvider.config().clientId
                    1 -> AppProvider.config().projectId
                    else -> throw IllegalStateException("Invalid mobile services provider when configuring Braze")
                }

                val customEndpoint = AppProvider.config().pushHost
                // A push manager is built only when deep links are enabled; otherwise no token
                // request is made further down.
                val pushTokenConsumer = if (AppProvider.config().isDeepLinkEnabled) {
                    AppProvider.mobileServices().pushServices().factory().createManager(this)
                } else {
                    null
                }

                Log2.debug("Braze-Immo", "Enable Braze SDK")
                // Debuggable builds log everything; otherwise the level is set to Int.MAX_VALUE,
                // which no log priority reaches, so Braze logging is silenced.
                BrazeLogger.logLevel =
                    if (UiUtils.isDebuggable(this)) {
                        Log.VERBOSE
                    } else {
                        Int.MAX_VALUE
                    }

                // A blank key or endpoint first disables Braze, then throws out of onCreate, so
                // the app fails at startup rather than running with a half-configured SDK.
                if (apiKey.isBlank()) {
                    BrazeUserSync.disableBraze(this)
                    throw IllegalArgumentException("Invalid Braze API Key when configuring Braze")
                } else if (customEndpoint.isBlank()) {
                    BrazeUserSync.disableBraze(this)
                    throw IllegalArgumentException("Invalid Braze Custom Endpoint when configuring Braze")
                }

                val configBuilder = BrazeConfig.Builder()
                    .setApiKey(apiKey)
                    .setCustomEndpoint(customEndpoint)
                    .setHandlePushDeepLinksAutomatically(true)

                // Icon and colour are optional. If a resource lookup throws NotFoundException, the
                // error is only logged and Braze is still configured, keeping any setting applied
                // before the failure.
                try {
                    // push notification icon
                    configBuilder.setSmallNotificationIcon(
                        resources.getResourceEntryName(R.drawable.ic_notification)
                    ).setLargeNotificationIcon(
                        resources.getResourceEntryName(R.drawable.ic_notification)
                    )

                    // Set color based on theme color
                    val application = this
                    // Wrapping the application in AppBaseTheme lets resolveColorPrimary read the
                    // primary colour of that theme rather than whatever theme the bare application
                    // context carries.
                    val contextThemeWrapper = ContextThemeWrapper(application, R.style.AppBaseTheme)
                    val resolveColorPrimary = SearchUtils.resolveColorPrimary(contextThemeWrapper)
                    configBuilder.setDefaultNotificationAccentColor(resolveColorPrimary)

                } catch (ex: Resources.NotFoundException) {
                    Log2.logErrorWithCause("Braze-Immo", "Cannot load push icon for Braze", ex)
                }

                // configure must run before enableSdk so the SDK starts with this key, endpoint
                // and icon setup.
                Braze.configure(this, configBuilder.build())
                Braze.enableSdk(this)

                // The token request is subscribed and observed on the IO scheduler, so
                // PushTokenSetter receives the token off the main thread.
                pushTokenConsumer?.let {
                    it.requestToken()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(PushTokenSetter(this))
                }

                // The listener is created and registered only when none is stored yet, so running
                // this block again never registers a second copy.
                BrazeUserSync.activityCallbacks = BrazeUserSync.activityCallbacks
                    ?: BrazeActivityLifecycleCallbackListener(true, true).also {
                        registerActivityLifecycleCallbacks(it)
                    }

                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                // A logged-in user is pushed to Braze only while the "user_registered_on_braze"
                // preference is false. After the sync, the shared preference store is cleared.
                if (UserProviders.createUserManager(this).isLoggedIn() &&
                    !defaultSharedPreferences.getBoolean("user_registered_on_braze", false)
                ) {
                    val userManager = UserProviders.createUserManager(this)
                    BrazeUserSync.syncUser(
                        this@LorbevanApplication,
                        userManager.userDao.getCurrentUser(),
                        userManager.getAgent(),
                        NavModule.createLocationRepository(this).isPlaying(),
                        !userManager.isLoggedIn(),
                        null
                    )
                    preferenceStore.value.store.clear()
                }
            } else {
                Log2.debug("Braze-Immo", "Disable Braze SDK")

                // Disabling also unregisters the stored lifecycle listener and resets it to null,
                // so a later enable pass registers a fresh one.
                Braze.disableSdk(this)
                BrazeLogger.logLevel = Int.MAX_VALUE

                BrazeUserSync.activityCallbacks?.let {
                    unregisterActivityLifecycleCallbacks(it)
                }
                BrazeUserSync.activityCallbacks = null
            }

            // Reading the consent view forces the didomi lazy initializer. That returns null when
            // app sharing is disabled, so close is skipped, and it throws when sharing is enabled
            // but its key or notice id is blank.
            getConsentView()?.close()
        }
    }

    override fun onPreInit() {
        // The app serves Luxembourg only: the filter definitions accept no other country.
        CountryHelper.defaultCountry = "LU"
        CountryHelper.supportedCountries = listOf("LU")
    }

    override fun onAppSetup() {
        // NO-OP
    }

    override fun onAppReady() {
        // NO-OP
    }

    override fun getPushProviders(providerId: PushProviderType): ArrayList<Any> {
        // The handler from the push services factory is always present. With login enabled, the
        // Braze or Huawei handler is inserted at index 0 ahead of it, so BRAZE yields
        // [BrazePushHandler, factory handler]. Any other provider id throws, but only while login
        // is enabled.
        val providers = arrayListOf<Any>(
            AppProvider.mobileServices().pushServices().factory().createPushHandler(this)
        )

        if (AppProvider.config().isLoginEnabled) {
            when (providerId) {
                PushProviderType.BRAZE -> providers.add(0, BrazePushHandler(this))
                PushProviderType.HUAWEI -> providers.add(0, HuaweiPushHandler(this))
                else -> throw IllegalArgumentException("Invalid push provider id ${providerId.id}")
            }
        }

        return providers
    }

    /**
     * Builds CachedSettings from the default shared preferences and the debuggable flag;
     * createConfig repeats the same three steps for its own settings.
     */
    override fun createSettings(context: Application): CachedSettings {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val environmentSettings = EnvironmentSettings(defaultSharedPreferences, UiUtils.isDebuggable(context))
        return CachedSettings.Factory.getInstance(AuthTokenSource(environmentSettings))
    }

    override fun createStringComparator(): ContainsSuggestionFilter {
        return ContainsSuggestionFilter()
    }

    override fun createEventTracker(
        query: String,
        suggestionFactory: ProvinceLabelProvider,
        label: String,
        filter: String,
    ): LocalitySuggestionFactory {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "LU" always
        // becomes "lu", even under locales with special casing rules such as Turkish.
        val lower = CountryCodeHolder.getCountryCode().lowercase(Locale.ROOT)
        return LocalitySuggestionFactory(query, suggestionFactory, label, filter, lower)
    }

    override fun createConfig(context: Context): SendReportCoroutine {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val environmentSettings = EnvironmentSettings(defaultSharedPreferences, UiUtils.isDebuggable(context))
        val settings = CachedSettings.Factory.getInstance(AuthTokenSource(environmentSettings))
        return SendReportCoroutine(
            context,
            settings,
            getMobileServices().pushProvider()
        )
    }

    override fun onPostInit() {
        // NO-OP
    }

    /**
     * Version data is read locally from the POI DAO of the cities database and remotely through
     * VersionApi. The `!!` requires NetworkClients.geoRetrofit to be set before this runs;
     * otherwise it throws NullPointerException.
     */
    override fun createGeoSyncManager(): GeoSyncSystem {
        val modelVersionLocalDataSource = VersionLocalDataSource(NavModule.createCitiesDb(this).poiDao())

        val versionRepository = VersionRepository(
            modelVersionLocalDataSource,
            VersionNetworkDataSource(
                NetworkClients.geoRetrofit!!
                    .create(VersionApi::class.java)
            )
        )

        // The positional arguments fill two slots with NoOpSource instances, while the other slots
        // get repositories and metro managers from ServiceFactory.
        return GeoSyncSystem(
            versionRepository,
            ServiceFactory.provideNotificationRepository(this),
            NoOpSource<Any>(),
            ServiceFactory.provideContactRepository(this),
            ServiceFactory.provideAdRepository(this),
            NoOpSource<Any>(),
            ServiceFactory.provideMetroLineManager(this),
            ServiceFactory.provideMetroStationManager(this)
        )
    }

    override fun getDefaultSortOrder(): SortOrderItem {
        // first throws NoSuchElementException if no option has id "OF9"; in sortOptions it is the
        // first entry.
        return getSortOrders().first { it.sortId == "OF9" }
    }

    override fun getSortOrders(): List<SortOrderItem> {
        return sortOptions.value
    }

    override fun getFilterDefinitions(): FilterDefinitions {
        // The country is lowercased with the device locale before matching, so "LU" becomes "lu"
        // and returns FilterDefinitions. Any other value throws IllegalStateException.
        val country = CountryHelper.getCountry().lowercase(Locale.getDefault())

        when (country) {
            "lu" -> {
                return FilterDefinitions
            }
            else -> {
                throw IllegalStateException("Unknown country $country")
            }
        }
    }

    override fun getRetryPolicy(): AddressGeocoder {
        // The same bounds object is passed to both geocoders, so both sources search the same
        // area.
        val bounds = d_2.q()
        // CompositeGeocoder combines a service backed by the Android Geocoder plus the
        // autocomplete API with a source backed by the Android Geocoder alone. The cast throws
        // ClassCastException if apiService holds anything other than an AutocompleteApi.
        return CompositeGeocoder(
            GeocoderService(
                Geocoder(this@LorbevanApplication),
                ApiModule.apiService.value as AutocompleteApi,
                bounds
            ),
            GeocoderAddressSource(
                Geocoder(this@LorbevanApplication),
                bounds
            )
        )
    }

    override fun getLocalitySorter(): LocalitySorter {
        // The sorting locale is derived from the current UI language through CountryCodeHolder.
        val locale = CountryCodeHolder.getLocale(UiUtils.getLanguage(applicationContext))
        return LocalitySorter(locale)
    }

    /**
     * createScreenTracker is called on every invocation rather than cached here, and both
     * getAnalyticsTrackers and the user-state listeners go through this method.
     */
    override fun getScreenTracker(): ScreenTracker {
        return getMobileServices().storage
            .createScreenTracker(this, AppProvider.config(), TrackingLabels())
    }

    /**
     * Always returns three listeners in the order analytics, Braze, onboarding. Each one whose
     * flag is off becomes NoOpProfileListener, so callers can rely on the count and positions.
     */
    override fun getUserStateListeners(): List<UserStateListener> {
        return listOf(
            if (AppProvider.config().isGeocodingEnabled) {
                object : UserStateListener {
                    override fun onUserChanged(user: User, agent: Agent?, isLogin: Boolean, isFirstLogin: Boolean?) {
                        // analytics.value is only reached under isGeocodingEnabled, matching the
                        // require in its initializer.
                        analytics.value.setUserAgent(user, agent)
                    }

                    override fun onSessionReset() {
                        analytics.value.clear()
                    }
                }
            } else {
                NoOpProfileListener
            },
            if (AppProvider.config().isLoginEnabled) {
                object : UserStateListener {
                    override fun onUserChanged(user: User, agent: Agent?, isLogin: Boolean, isFirstLogin: Boolean?) {
                        // Each user change is mirrored to Braze together with the playing state
                        // from the location repository, and the preference store is then cleared,
                        // as in the sync done at startup.
                        BrazeUserSync.syncUser(
                            this@LorbevanApplication,
                            user,
                            agent,
                            NavModule.createLocationRepository(this@LorbevanApplication).isPlaying(),
                            isLogin,
                            isFirstLogin
                        )
                        preferenceStore.value.store.clear()
                    }

                    override fun onSessionReset() {
                        // On reset, Braze receives a null user and agent with both flags false.
                        BrazeUserSync.syncUser(this@LorbevanApplication, null, null, false, false, null)
                    }
                }
            } else {
                NoOpProfileListener
            },
            if (AppProvider.config().isOnboardingEnabled) {
                object : UserStateListener {
                    override fun onUserChanged(user: User, agent: Agent?, isLogin: Boolean, isFirstLogin: Boolean?) {
                        // This cast requires getScreenTracker to return a FirebaseTracker while
                        // onboarding is enabled; any other type throws ClassCastException.
                        val trackers = (getScreenTracker() as FirebaseTracker).trackers
                        for (tracker in trackers) {
                            tracker.setUserAgent(user, agent)
                        }
                    }

                    override fun onSessionReset() {
                        getScreenTracker().analyticsEvents.forEach {
                            it.clear()
                        }
                    }
                }
            } else {
                NoOpProfileListener
            }
        )
    }

    override fun onAppForeground() {
        // NO-OP
    }

    override fun onAppBackground() {
        // NO-OP
    }

    override fun getDatabaseName(): String = "mivenia.db"

    override fun getExtraSources(context: Context): List<DatabaseMigration> {
        // Exactly one migration is supplied on top of whatever the base class registers.
        return listOf(Migration21To22(context))
    }

    override fun getCitiesDb(context: Context): CitiesDb {
        // Double-checked locking around the shared database instance
        var db: CitiesDb? = GeoDb.instance
        // The first read avoids taking the lock once the instance exists. The second read inside
        // synchronized(GeoDb) stops two threads that both saw null from each building a database.
        if (db == null) {
            synchronized(GeoDb) {
                db = GeoDb.instance
                if (db == null) {
                    db = GeoDb.factory.createCitiesDb(context)
                    GeoDb.instance = db
                }
            }
        }
        return db!!
    }

    /**
     * BrazeProvider is queued as a post-init task only when login, and with it Braze, is enabled.
     */
    override fun getPostInitTasks(): List<FeatureProvider> {
        return if (AppProvider.config().isLoginEnabled) {
            listOf(BrazeProvider(this))
        } else {
            emptyList()
        }
    }

    override fun getSectionValidator(): SectionValidator {
        return SectionValidator()
    }

    /**
     * Returns a DeeplinkRouterAdapter wrapping a DeeplinkRouter bound to this application and the
     * given activity.
     */
    override fun resolveDeeplinkValidator(activity: DeeplinkActivity): UriMatcher {
        val result = DeeplinkResult.Handled
        return if (result == DeeplinkResult.Handled) {
            DeeplinkRouterAdapter(DeeplinkRouter(this, activity))
        } else {
            NoOpUriMatcher
        }
    }

    override fun getPlaybackListeners(): List<PlaybackListener> {
        return listOf(NoOpPlaybackListener)
    }

    /**
     * Braze data is wiped only when login is enabled, the same flag under which onCreate turned
     * the SDK on.
     */
    override fun onDataWipe() {
        if (AppProvider.config().isLoginEnabled) {
            Log2.debug("Braze-Immo", "Wiping Braze SDK data")
            Braze.wipeData(this)
        }
    }

    override fun getLibraries(): List<Library> {
        return LicenseData.libraries
    }

    override fun getMenuItems(): List<MenuItem2> {
        // The language code is lowercased with Locale.ROOT and placed in the path of the financing
        // page, so "FR" yields a path segment of "fr". The single menu entry opens that page with
        // ACTION_VIEW at position 0.
        val languageCode = CountryCodeHolder.getLanguageCode().lowercase(Locale.ROOT)
        val financingIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://pro.realestate.example/$languageCode/financement/")
        }

        return listOf(MenuItem2.IntentMenuSection(financingIntent, position = 0))
    }

    override fun getExcludedKeys(): Set<String> {
        AppProvider.locationRepository().autocomplete(null).blockingGet()

        return emptySet()
    }

    override fun getFiltersFor(schemaVersion: String?): BaseFilters {
        // schemaVersion, or the config value when it is null, is parsed as Int. Only 1 selects
        // SearchFilterConfig. Anything else, including an unparsable value, gives DEFAULT.
        val schema: Any? = (schemaVersion ?: AppProvider.config().schemaVersion).toIntOrNull()

        // A value of 2, any other number, and the null that toIntOrNull returns for text all yield
        // FilterDefinitions: "1" gives SearchFilterConfig, while "2", "7" and "abc" give
        // FilterDefinitions.
        return when (schema) {
            1 -> SearchFilterConfig
            2 -> FilterDefinitions
            else -> FilterDefinitions
        }
    }

    /**
     * Built on first use from the default shared preferences, wrapped in PrefsStorage, then
     * PreferenceStoreImpl, then PreferenceStore. The same instance is cleared both by onCreate and
     * by the Braze user listener.
     */
    private val preferenceStore = lazy {
        val prefsStorage = PrefsStorage(
            PreferenceManager.getDefaultSharedPreferences(
                this@LorbevanApplication
            )
        )
        PreferenceStoreImpl(prefsStorage).let {
            PreferenceStore(it)
        }
    }

    private val analytics = lazy {
        // Reading this lazy value while geocoding is disabled throws IllegalArgumentException, so
        // every access is guarded by that flag.
        require(AppProvider.config().isGeocodingEnabled)

        val context = AppProvider.context().applicationContext
        val pushKey = AppProvider.config().pushKey
        val apiHostUrl: String = AppProvider.config().errorReportUrl

        val referrerModule = getMobileServices().notifications
        val referrerProvider = referrerModule.createTracker(AppProvider.context().applicationContext)

        // Segment debug logs follow the debuggable flag of the build.
        com.segment.analytics.kotlin.core.Analytics.debugLogsEnabled = UiUtils.isDebuggable(context)

        // Remove regex prefix 'http://' or 'https://'
        val regex = Pattern.compile("^(https?://)")
        val replace = regex.matcher(apiHostUrl).replaceFirst("")
        // Remove trailing '/'
        val hostUrl = replace.removeSuffix("/")
            .let {
                // Check if it ends with /v1, if not append it
                if (!it.endsWith("/v1")) {
                    "$it/v1"
                } else {
                    it
                }
            }

        val configureAnalytics = ConfigureAnalytics(hostUrl)
        // The Segment client takes pushKey as its write key. AndroidAnalytics then receives it
        // inside a SuperPropertiesPlugin together with the referrer tracker from the notifications
        // module.
        val segmentAnalytics = Analytics(pushKey, context, configureAnalytics)
        AndroidAnalytics(context, SuperPropertiesPlugin(referrerProvider, segmentAnalytics))
    }

    private val didomi = lazy {
        // Yields null when app sharing is disabled, which getConsentView passes on. When sharing
        // is enabled, a null or blank appId or refreshSeed throws on first access.
        if (AppProvider.config().isShareAppEnabled) {
            val apiKey = AppProvider.config().appId
            val noticeId = AppProvider.config().refreshSeed
            if (apiKey.isNullOrBlank() || noticeId.isNullOrBlank()) {
                throw Exception("Didomi api key and notice id cannot be empty or null")
            }

            // The consent manager also gets the signup flag, the screen tracker and this
            // application.
            DidomiConsentManager(
                apiKey,
                noticeId,
                AppProvider.config().isSignupEnabled,
                getScreenTracker(),
                this@LorbevanApplication
            )
        } else {
            null
        }
    }



    companion object {
        /**
         * Starts two activities as one task, home first and the given intent on top, so Back from
         * the target returns to the home screen. The context argument, not the receiver, builds
         * the stack.
         */
        fun LorbevanApplication.startActivityWithBackStack(context: Context, intent: Intent) {
            TaskStackBuilder.create(context)
                .addNextIntent(
                    MainActivity.IntentFactory.createHomeIntent(context)
                )
                .addNextIntent(intent)
                .startActivities()
        }

        /**
         * The list lives in the companion and is built once per process on first access. It holds
         * ten options, with "OF9" first as the default. Each option with a keyMapping pairs
         * direction 1 with a DESC content sort and direction 2 with ASC. "OF0" has direction 0 and
         * only a contentMapping on lastview_timestamp.
         */
        private val sortOptions = lazy {
            listOf(
                SortOrderItem(
                    titleRes = R.string._automatico,
                    sortId = "OF9",
                    direction = 1,
                    sortParameterCode = "Automatic",
                    keyMapping = SortOrderItem.Mapping(
                        key = "a",
                        value = "d"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "creation_date",
                        value = "DESC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._rilevanza,
                    sortId = "OF0",
                    direction = 0,
                    contentMapping = SortOrderItem.Mapping(
                        key = "lastview_timestamp",
                        value = "DESC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._meno_costosi,
                    sortId = "OF5",
                    direction = 2,
                    keyMapping = SortOrderItem.Mapping(
                        key = "p",
                        value = "a"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "price",
                        value = "ASC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._meno_recenti,
                    sortId = "OF8",
                    direction = 2,
                    keyMapping = SortOrderItem.Mapping(
                        key = "d",
                        value = "a"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "remote_timestamp",
                        value = "ASC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._meno_grandi,
                    sortId = "OF6",
                    direction = 2,
                    keyMapping = SortOrderItem.Mapping(
                        key = "s",
                        value = "a"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "surface",
                        value = "ASC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._meno_locali,
                    sortId = "OF7",
                    direction = 2,
                    keyMapping = SortOrderItem.Mapping(
                        key = "l",
                        value = "a"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "rooms",
                        value = "ASC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._piu_costosi,
                    sortId = "OF1",
                    direction = 1,
                    keyMapping = SortOrderItem.Mapping(
                        key = "p",
                        value = "d"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "price",
                        value = "DESC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._piu_recenti,
                    sortId = "OF4",
                    direction = 1,
                    keyMapping = SortOrderItem.Mapping(
                        key = "d",
                        value = "d"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "remote_timestamp",
                        value = "DESC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._piu_grandi,
                    sortId = "OF2",
                    direction = 1,
                    keyMapping = SortOrderItem.Mapping(
                        key = "s",
                        value = "d"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "surface",
                        value = "DESC"
                    )
                ),
                SortOrderItem(
                    titleRes = R.string._piu_locali,
                    sortId = "OF3",
                    direction = 1,
                    keyMapping = SortOrderItem.Mapping(
                        key = "l",
                        value = "d"
                    ),
                    contentMapping = SortOrderItem.Mapping(
                        key = "rooms",
                        value = "DESC"
                    )
                )
            )
        }
    }

}
