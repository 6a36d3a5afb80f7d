/*
 * Builds the sync objects from the app's shared providers and network clients. These are a
 * search-sync session factory for a user, a LocationProvider wired to the user manager,
 * WorkManager and a thread use case, and the SyncWorkerFactory that WorkManager uses to build sync
 * workers. The object has no fields, so nothing is kept between calls and each call builds its
 * objects again.
 */
package sync

import android.content.Context
import app.filters.FiltersModule
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.SingleUseCase
import it.mivenia.android.model.entity.User
import location.LocationProvider
import messaging.MessagingEngines
import app.search.sync.SearchSyncManagerFactoryImpl
import app.session.api.UserProviders
import messaging3.GetUserThreadsUseCase
import search.wiring.createAdsStore
import androidx.work.WorkManager
import ad.datasource.AdRoomDataSource
import adapi.AdApi
import adinjection.AdInjector
import android.database.ContentObserver
import app.core2.NetworkClients
import app.greylist.data.GreylistRepositoryImpl
import app.navigation.NavModule
import app.session.ProfileNetworkDataSource
import app.session.thirdparty.UserThirdPartyService
import app.zenderel.AdSyncProcessorFactory
import bookmark.api.BookmarkApi
import config.ConfigProvider
import data.AppDatabase
import environment.EnvironmentHelperFactory
import evaluation.PropertyEvaluationDiskRepository
import evaluation.PropertyEvaluationRepository
import evaluation.db.EvaluationRepository
import it.mivenia.android.property.evaluation.data.PropertyEvaluationNetworkRepository
import it.mivenia.android.sync.ad.data.AdSyncNetworkDataSource
import it.mivenia.android.sync.search.data.SearchSyncNetworkDataSource
import searchapi.SearchApi
import search.wiring.createSearchManager

object SyncFactory {

    /**
     * masterUser defaults to the current user of a user manager from UserProviders. When
     * currentUser is null, the !! throws NullPointerException before the session factory is built,
     * so callers with no current user must pass one. securityKey is handed unchanged to
     * FiltersModule.getFactory and defaults to null.
     */
    fun createSyncSession(context: Context, masterUser: User = UserProviders.createUserManager(context).currentUser!!, securityKey: String? = null): SearchSyncManagerFactoryImpl =
        SearchSyncManagerFactoryImpl(FiltersModule.getFactory(context, securityKey), masterUser, createAdsStore(context))

    /**
     * The last argument depends on the messaging flag in config. When isMessagesEnabled is true it
     * is a GetUserThreadsUseCase over the messaging service and a user manager; otherwise it is a
     * plain SingleUseCase. WorkManager is obtained from the application context, not from the
     * context passed in.
     */
    fun createSyncDependencies(context: Context) = LocationProvider(
        AppProvider.config(),
        UserProviders.createUserManager(context),
        context.contentResolver,
        WorkManager.getInstance(context.applicationContext),
        if (AppProvider.config().isMessagesEnabled) GetUserThreadsUseCase(MessagingEngines.createFromService(MessagingEngines.messagingApi), UserProviders.createUserManager(context)) else SingleUseCase()
    )

    /** The factory of the user's [it.mivenia.android.sync.SyncWorker], over the app's own repositories and web services. */
    fun createWorkerFactory(context: Context): SyncWorkerFactory {
        // This one user manager goes both to the worker factory and to the ad Room data source
        // below.
        val userManager = UserProviders.createUserManager(context)
        // This one Gson instance is shared by the evaluation network repository, the ad sync and
        // search sync network sources, and the ad Room data source.
        val gson = AppProvider.gson()
        // Arguments are positional and must follow the constructor order of SyncWorkerFactory, so
        // each slot is matched by type and position, not by its parameter name. For example, the
        // EnvironmentHelperFactory result fills analyticsTracker and SearchSyncNetworkDataSource
        // fills notificationsSource. Web services use the web Retrofit, except
        // UserThirdPartyService, which uses the API Retrofit.
        return SyncWorkerFactory(
            userManager,
            PropertyEvaluationRepository(
                PropertyEvaluationDiskRepository(EvaluationRepository(NavModule.getDatabase(context).getPropertyEvaluationDao()), ConfigProvider()),
                PropertyEvaluationNetworkRepository(NetworkClients.getWebRetrofit().create(BookmarkApi::class.java), gson, ConfigProvider())
            ),
            context.contentResolver,
            createSearchManager(context),
            EnvironmentHelperFactory.create(context),
            AdSyncNetworkDataSource(NetworkClients.getWebRetrofit().create(AdApi::class.java), gson),
            AdSyncProcessorFactory(
                AdRoomDataSource(
                    AppDatabase.getInstance(context).adDetailDao(), userManager, gson,
                    GreylistRepositoryImpl(AppDatabase.getInstance(context).greylistDao()),
                    context.contentResolver, object : ContentObserver(null) {}
                ),
                AdInjector.adHelper(context)
            ),
            ProfileNetworkDataSource(UserProviders.getAuthService(), NetworkClients.getApiRetrofit().create(UserThirdPartyService::class.java)),
            SearchSyncNetworkDataSource(NetworkClients.getWebRetrofit().create(SearchApi::class.java), gson),
            AppProvider.appComponent().pushManagerFactory().createManager(context)
        )
    }
}
