/*
 * Sets up app-wide state when the process starts and leaves the app's parts to subclasses through
 * abstract methods, which the interface overrides forward to. onCreate first builds the settings
 * from the default preferences. It then hands them and the app itself to AppProvider,
 * AppConfigHolder, logging, analytics and the country helpers. Only then does it run onPreInit,
 * country loading, onAppSetup and onPostInit in that order, set the push handlers, add the process
 * lifecycle observers and finally call onAppReady. The geo sync manager and the mobile services
 * provider are each created once, on first use.
 */
package it.mivenia.android.presentation

import android.content.SharedPreferences
import core.BaseApplicationContract
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import address.search.AddressGeocoder
import ad.listing.SortOrderItem
import app.config2.AppConfigHolder
import app.config2.AppSettings
import app.config2.CachedSettings
import app.core.AppModule
import app.core2.CountryHelper
import app.core2.CountryStore
import app.core2.DarkModeHelper
import app.flags.chain.FeatureProvider
import app.listener.AppListener
import app.locality.search2.SuggestionFilter
import app.main.PreferenceValueAdapter
import app.main.RxErrorHandler
import app.navigation.AppDependencies
import app.playservices.GooglePlayProvider
import app.settings.AppPreferences
import app.push.api.PushHandler
import app.zalretix.GeoSyncWorkerFactory
import consent2.TermsPrivacyView
import core.SendReportCoroutine
import deeplink.uri.DefaultUriFilter
import deeplink.uri.UriFilter
import io.reactivex.plugins.RxJavaPlugins
import app.media.UiUtils
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import com.google.gson.Gson
import logging.Log2
import logging.LogcatSink
import logging.SentrySink
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.LorbevanApplication
import lu.lorbevan.android.R
import push.PushProviderType
import zalretix.GeoSyncService
import zalretix.GeoSyncSystem

/**
 * The app's [Application]: at start it makes the settings and itself available through
 * [AppProvider], then runs the app's hooks in order (pre-init, setup, post-init, ready) and reports
 * the process going to the foreground and background.
 */
abstract class BaseApplication : Application(), AppProvider.AppProviderContract, Configuration.Provider, BaseApplicationContract,
    AppDependencies {

    /**
     * Built by the subclass on first use, then shared by the worker factory and getGeoSyncService.
     */
    private val geoSync = lazy { createGeoSyncManager() }

    /** The device's mobile services: push, tracking, referrer, maps and sign-in. */
    private val mobileServices = lazy { GooglePlayProvider() }

    override fun onCreate() {
        super.onCreate()
        // The settings the app ships with (res/xml/app_settings.xml) fill the keys not yet set.
        PreferenceManager.setDefaultValues(this, R.xml.app_settings, true)
        // Built only after setDefaultValues, so keys the user never set already hold their shipped
        // values.
        AppProvider.config = AppSettings(PreferenceManager.getDefaultSharedPreferences(this).all)
        AppConfigHolder.config = AppProvider.config
        AppConfigHolder.application = this
        AppProvider.provider = this
        Log2.gson = Gson()
        Log2.config = AppProvider.config
        // The two sinks get opposite flags: the Logcat sink gets true in debuggable builds, the
        // Sentry sink gets true otherwise.
        Log2.ambassadors = listOf(LogcatSink(UiUtils.isDebuggable(this)), SentrySink(!UiUtils.isDebuggable(this)))
        // Each tracker from the subclass is cast here, so an element that isn't an
        // AnalyticsTracker throws ClassCastException at start.
        AnalyticsManager.trackers = getAnalyticsTrackers().map { it as AnalyticsTracker }
        CountryHelper.countryStore = CountryStore(this)
        DarkModeHelper.darkModePreference = PreferenceValueAdapter(AppPreferences(this))
        CountryHelper.commonConfig = AppProvider.config
        // Errors RxJava cannot deliver to a subscriber go to RxErrorHandler instead of the default
        // handler.
        RxJavaPlugins.setErrorHandler { RxErrorHandler(it) }

        // The hooks run only after all the shared state above is set, so they may read
        // AppProvider.config and the helpers.
        onPreInit()
        // The supported countries' labels and names (set by onPreInit), read by the country picker and Facebook's tracker.
        CountryHelper.loadCountries(this)
        onAppSetup()
        onPostInit()
        // The handlers that FcmService hands push messages and refreshed tokens to.
        getMobileServices().pushServices().setHandlers(this, getPushProviders(getMobileServices().pushProvider()).map { it as PushHandler })

        // onStart fires when the first activity starts and onStop after the last one stops, so
        // foreground and background are reported once per transition, not once per activity.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(AppAvailabilityObserver(this))
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = onAppForeground()

            override fun onStop(owner: LifecycleOwner) = onAppBackground()
        })
        // Runs last, after the push handlers and lifecycle observers are in place.
        onAppReady()
    }

    /**
     * WorkManager is started on demand (its startup initializer is removed in the manifest), with
     * the factories that build the app's workers.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(DelegatingWorkerFactory().apply {
                // Reading geoSync.value here creates the geo sync manager if nothing has yet.
                addFactory(GeoSyncWorkerFactory(geoSync.value, getCitiesDb(this@BaseApplication)))
                // The delegating factory asks each added factory in turn, and the first worker
                // returned is used.
                addFactory(sync.SyncFactory.createWorkerFactory(this@BaseApplication))
            })
            .build()

    abstract fun getApp(): LorbevanApplication

    abstract fun getAnalyticsTrackers(): ArrayList<Any>

    abstract fun getConsentView(): TermsPrivacyView?

    abstract fun onPreInit()

    abstract fun onAppSetup()

    abstract fun onAppReady()

    abstract fun onAppForeground()

    abstract fun onAppBackground()

    abstract fun getPushProviders(providerId: PushProviderType): ArrayList<Any>

    abstract fun createSettings(context: Application): CachedSettings

    abstract fun createStringComparator(): SuggestionFilter

    abstract fun createConfig(context: Context): SendReportCoroutine

    abstract fun createGeoSyncManager(): GeoSyncSystem

    abstract fun getSortOrders(): List<SortOrderItem>

    abstract fun getRetryPolicy(): AddressGeocoder

    abstract fun getPostInitTasks(): List<FeatureProvider>

    abstract fun onDataWipe()

    /**
     * Switching country wipes the app's data through the subclass's onDataWipe.
     */
    override fun switchCountry() = onDataWipe()

    abstract fun getExcludedKeys(): Set<String>

    fun getMobileServices(): AppModule = mobileServices.value

    override fun cachedSettings(source: SharedPreferences): AppSettings = AppSettings(source.all)

    override fun getAppModule(): AppModule = getMobileServices()

    override fun getApplication(): LorbevanApplication = getApp()

    override fun getGeoSyncService(): GeoSyncService? = geoSync.value

    /**
     * A new comparator is built on every call; nothing is cached.
     */
    override fun getSuggestionFilter(): SuggestionFilter? = createStringComparator()

    override fun getTermsPrivacyView(): TermsPrivacyView? = getConsentView()

    override fun getSortOptions(): List<SortOrderItem?>? = getSortOrders()

    override fun getAddressGeocoder(): AddressGeocoder = getRetryPolicy()

    /** The deeplink validator registered at start (DeeplinkValidatorInitializer), if any. */
    private var deeplinkValidator: UriFilter? = null

    /**
     * With no validator registered, DefaultUriFilter is used.
     */
    override fun getDeeplinkValidator(): UriFilter = deeplinkValidator ?: DefaultUriFilter

    override fun registerListener(listener: AppListener) {
        // Only a listener that is a UriFilter is kept, and a later one replaces an earlier one;
        // other listeners are ignored.
        if (listener is UriFilter) deeplinkValidator = listener
    }

    override fun getAppId(): String = packageName

    override fun createAnalytics(application: Application): CachedSettings = createSettings(application)

    /**
     * A stop is reported as the app going to the background, the same hook the process observer's
     * onStop calls.
     */
    override fun onAppStop() = onAppBackground()
}
