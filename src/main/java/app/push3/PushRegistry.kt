/*
 * Process-wide registry behind PushNotificationHandler: it returns one shared MapConfigHolder as
 * the notification manager. Its factory builds a new FcmPushService and FcmMessageHandler on every
 * call. setUp and tearDown do nothing.
 */
package app.push3

import android.content.Context
import app.push.api.PushManagerFactory
import app.push.api.PushNotificationHandler
import app.push.api.PushHandler
import app.config2.RemoteSettings
import dispatch.MapConfigHolder

/**
 * Keeps the registered push handlers and the [MapConfigHolder] notification dispatcher.
 */
internal object PushRegistry : PushNotificationHandler {
    internal val handlers = ArrayList<PushHandler>()

    private val dispatcher = MapConfigHolder()

    override fun getNotificationManager(): MapConfigHolder = dispatcher

    // FCM gives the token and handles the messages.
    override fun factory(): PushManagerFactory = object : PushManagerFactory {
        override fun createManager(context: Context): FcmPushService = FcmPushService(context)
        override fun createPushHandler(context: Context): PushHandler = FcmMessageHandler(context)
    }

    override fun setUp(context: Context, settings: RemoteSettings) {}

    override fun tearDown(context: Context) {}

    /**
     * Clears the list before adding, so passing an empty list leaves no handlers, and duplicates
     * in the argument are kept.
     */
    override fun setHandlers(context: Context, handlers: List<PushHandler>) {
        this.handlers.clear()
        this.handlers.addAll(handlers)
    }
}
