package push

import android.content.Context
import app.media.UiUtils
import app.push.api.GroupedPushIntentProvider
import app.push.api.OpenSearchPushIntentProvider
import app.push.api.PushUi
import com.google.gson.internal.c_2
import gallery.CoilBitmapLoader
import kotlin.random.Random

/**
 * [NotificationCompat.Builder] notification builder for push notifications
 */
object BasicPushNotifier : PushNotifier {
    /**
     * Invoked when a push notification is coming.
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
        // The alert notification opens the grouped search, while the per-push notification opens
        // the single search.
        val alertPushIntent = groupedIntent.invoke()

        val notification: android.app.Notification = c_2.i(
            context,
            pushUi.contentTitle,
            alertPushIntent,
        ).build()

        val pushIntent = openIntent.invoke()

        val pushNotification: android.app.Notification = c_2.j(
            context,
            pushUi,
            bitmapLoader,
            pushIntent,
        ).build()


        UiUtils.getNotificationManagerCompat(context).apply {
            // Each push gets a random id below 1000, so earlier pushes usually stay visible; the
            // id 100 alert is replaced by the newest one each time.
            notify(Random.nextInt(999).let { if (it >= 100) it + 1 else it }, pushNotification)
            notify(100, notification)
        }
    }
}
