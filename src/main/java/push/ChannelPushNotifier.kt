package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.push.api.GroupedPushIntentProvider
import app.push.api.OpenSearchPushIntentProvider
import app.push.api.PushUi
import gallery.CoilBitmapLoader
import lu.lorbevan.android.R

/**
 * [android.app.Notification.Builder] notification channel realization for push notifications
 */
object ChannelPushNotifier : PushNotifier {
    /**
     * Invoked when a push notification is coming.
     *
     * Creates the notification channel when supported, then delegates to [BasicPushNotifier]
     * or [GroupedPushNotifier].
     *
     * @param [context] Android Context
     * @param [pushUi] Data of push received
     * @param [bitmapLoader] [CoilBitmapLoader] for download pushed image
     * @param [openIntent] Intent for open search context in the app
     * @param [groupedIntent] Intent for open grouped search context that show
     * matching ads
     */
    override fun sendNotifications(
        context: Context,
        pushUi: PushUi,
        bitmapLoader: CoilBitmapLoader,
        openIntent: OpenSearchPushIntentProvider,
        groupedIntent: GroupedPushIntentProvider
    ) {
        // Notification channels exist only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE,
            ) as NotificationManager

            // The same localized string is the channel id, name and description, so a changed
            // translation produces a different channel id.
            val channelName = context.getString(R.string._annunci)
            val notificationChannel = NotificationChannel(
                channelName,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                enableVibration(true)
                enableLights(true)
                description = channelName
                setShowBadge(true)
            }

            // Creating a channel that already exists keeps its user-changed settings, which lets
            // this run on every push.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // API 24 and up use BasicPushNotifier; older versions use GroupedPushNotifier, which
        // builds its own inbox summary.
        val pushNotifier =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) BasicPushNotifier else GroupedPushNotifier

        pushNotifier.sendNotifications(
            context,
            pushUi,
            bitmapLoader,
            openIntent,
            groupedIntent,
        )
    }
}
