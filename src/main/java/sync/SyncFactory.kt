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

object SyncFactory {

    /**
     * The default masterUser uses !!, so omitting it with no current user throws
     * NullPointerException.
     */
    fun createSyncSession(context: Context, masterUser: User = UserProviders.createUserManager(context).currentUser!!, securityKey: String? = null): SearchSyncManagerFactoryImpl =
        SearchSyncManagerFactoryImpl(FiltersModule.getFactory(context, securityKey), masterUser, createAdsStore(context))

    /**
     * Each createUserManager call builds its own manager. With news disabled, SingleUseCase(0) is
     * passed in place of GetUserThreadsUseCase.
     */
    fun createSyncDependencies(context: Context) = LocationProvider(
        AppProvider.config(),
        UserProviders.createUserManager(context),
        context.contentResolver,
        WorkManager.getInstance(context.applicationContext),
        if (AppProvider.config().isMessagesEnabled) GetUserThreadsUseCase(MessagingEngines.createFromService(MessagingEngines.messagingApi), UserProviders.createUserManager(context)) else SingleUseCase()
    )
}
