/*
 * Builds the push search repository adapter. It wires together a search client on a new sync
 * session, a Retrofit PushHistoryApi, the ads store, the filters factory and the user manager, all
 * created from the given context.
 */
package push

import android.content.Context
import app.core2.NetworkClients
import push.api.PushHistoryApi
import app.search.push.PushSearchRepository
import app.search.push.PushSearchRepositoryAdapter
import app.session.api.UserProviders
import search.wiring.createAdsStore
import search.wiring.createFiltersFactory
import search2.SearchSyncClientFactory
import sync.SyncFactory

/**
 * Provides instances with related scopes
 */
object PushFactory {
    /**
     * Provides a [PushSearchRepository] instance.
     *
     * @param context A [Context]
     * @return A [PushSearchRepositoryAdapter] instance.
     */
    fun create(context: Context): PushSearchRepositoryAdapter {
        // No instance is kept here: every call constructs a new repository and adapter around
        // whatever the factory functions return.
        return PushSearchRepositoryAdapter(
            PushSearchRepository(
                SearchSyncClientFactory(SyncFactory.createSyncSession(context)),
                NetworkClients.retrofit().create(PushHistoryApi::class.java),
                createAdsStore(context),
                createFiltersFactory(context),
                UserProviders.createUserManager(context),
            ),
        )
    }
}
