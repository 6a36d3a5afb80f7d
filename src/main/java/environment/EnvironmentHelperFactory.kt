package environment

import ad.datasource.AdRoomDataSource
import ad.listing.AdShareModelBuilderFactory
import ad.listing.AdsFilterFactoryImpl
import ad.repository.AdRepository
import ad.repository.NetworkAdRepository
import adinjection.AdInjector
import ads.AdDescriptionApi
import ads.AdDetailsApi
import ads.AdSavingApi
import ads.AdsCountApi
import android.content.Context
import android.database.ContentObserver
import androidx.fragment.app.FragmentActivity
import api.AdRequests
import app.ads.parse.GsonStoreFactory
import app.core2.HttpClient
import app.core2.NetworkClients
import app.filters.FiltersModule
import app.greylist.data.GreylistRepositoryImpl
import app.providers.ServiceFactory
import app.core2.FileUtils
import app.search3.AdSearchResultsParser
import app.session.api.UserProviders
import app.settings.AppPreferences
import auth.google.GoogleSignInHandler
import config.ConfigProvider
import data.AppDatabase
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.domain.AppProvider
import extensions.ContextExtensions
import sync.SyncFactory

/**
 * Builds the ad repository of a context (the ads stored on the device and the ads API) and the
 * Google sign-in handler of an activity.
 */
object EnvironmentHelperFactory {

    fun create(context: Context): AdRepository {
        val appContext = context.applicationContext ?: context
        val gson = AppProvider.gson()
        val userManager = UserProviders.createUserManager(appContext)
        val adHelper = AdInjector.adHelper(appContext)
        val filterStateFactory = FiltersModule.getFactory(appContext, null)
        val filters = filterStateFactory.filterModels
        val api = NetworkClients.apiRetrofit!!
        val diskRepository = AdDiskRepository(
            AdRoomDataSource(
                AppDatabase.getInstance(appContext).adDetailDao(), userManager, gson,
                GreylistRepositoryImpl(AppDatabase.getInstance(appContext).greylistDao()),
                // No observer of the app is registered as this one, so every observer is told.
                appContext.contentResolver, object : ContentObserver(null) {}
            ),
            AdShareModelBuilderFactory(adHelper), FileUtils.FileCacheImpl(appContext), gson, userManager,
            ContextExtensions.getImageLoaderHolder(appContext), ConfigProvider()
        )
        val adsFilterFactory =
            AdsFilterFactoryImpl(appContext, filters, ServiceFactory.provideGeoManagers(appContext), adHelper)
        val networkRepository = NetworkAdRepository(
            api.create(AdsCountApi::class.java), NetworkClients.retrofit().create(AdDetailsApi::class.java),
            AdSearchResultsParser(adsFilterFactory, gson), gson, filterStateFactory, adsFilterFactory,
            GsonStoreFactory(gson, adHelper), HttpClient.HttpClientBuilder(appContext),
            api.create(AdDescriptionApi::class.java), AppPreferences(appContext)
        )
        return AdRepository(
            diskRepository, networkRepository, AdRequests(api.create(AdSavingApi::class.java)),
            AppProvider.appSettings(), lazy { SyncFactory.createSyncDependencies(appContext) }, ConfigProvider()
        )
    }

    /** The sign-in handler bound to [activity], over the app's Google sign-in controller. */
    fun createGoogleSignInHandler(activity: FragmentActivity): GoogleSignInHandler =
        GoogleSignInHandler(activity, AppProvider.googleSignInController())
}
