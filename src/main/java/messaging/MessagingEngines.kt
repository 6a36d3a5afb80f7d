/*
 * Builds messaging repositories on a shared messaging client. The first read of messagingApi runs
 * messagingServiceLazy once, and later reads reuse its MessagingApi. Both factory methods return a
 * new MessagingRepositoryImpl each call, with its own HttpClient.Builder and ConfigProvider and
 * the app context's ContentResolver.
 */
package messaging

import app.core2.HttpClient
import app.core2.NetworkClients

import e40.e0_2

import config.ConfigProvider

import it.mivenia.android.domain.AppProvider

import messaging.json.MessagingApi
import messaging.json.WsStringConverterFactory

import messaging2.MessagingApiRepository
import messaging2.MessagingApiWrapper
import messagingdata.MessagingRepositoryImpl

internal object MessagingEngines {
    /**
     * Creates NetworkClients.messagingClient from the base client only when it is still null, so a
     * client already stored there is reused. This runs inside lazy, whose default mode is
     * synchronized.
     */
    val messagingServiceLazy = lazy {
        // The messaging client is derived from the base client once and then reused
        if (NetworkClients.messagingClient == null) {
            val builder = e0_2.b_2(NetworkClients.getBaseClient())
            builder.a(WsStringConverterFactory)
            NetworkClients.messagingClient = builder.c()
        }
        // The !! cannot fail here, because the branch above assigns the client whenever it was
        // null.
        NetworkClients.messagingClient!!.b(MessagingApi::class.java)
    }

    val messagingApi: MessagingApi by messagingServiceLazy

    fun createFromService(messagingService: MessagingApi) = MessagingRepositoryImpl(
        MessagingApiRepository(messagingService),
        HttpClient.Builder(),
        AppProvider.context().contentResolver,
        ConfigProvider(),
    )

    /**
     * Unlike createFromService, this passes the wrapper straight through without wrapping it in
     * MessagingApiRepository.
     */
    fun createFromApi(messagingApiWrapper: MessagingApiWrapper) =
        MessagingRepositoryImpl(
            messagingApiWrapper,
            HttpClient.Builder(),
            AppProvider.context().contentResolver,
            ConfigProvider(),
        )
}
