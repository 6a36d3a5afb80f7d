package push

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.media.UiUtils
import app.push.api.GroupedPushIntentProvider
import app.push.api.OpenSearchPushIntentProvider
import app.push.api.PushUi
import com.google.android.gms.internal.measurement.x2_2
import com.google.gson.internal.c_2
import gallery.CoilBitmapLoader
import java.util.Locale
import kotlin.math.max
import kotlin.random.Random
import lu.lorbevan.android.R

/**
 * [NotificationCompat.Builder] notification builder for push notifications
 */
object GroupedPushNotifier : PushNotifier {
    /**
     * Inbox lines of the push notifications received so far
     */
    val messages = arrayListOf<String>()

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
        // The list lives in a singleton and is never cleared here, so the count and inbox keep
        // growing for the whole process lifetime.
        messages.add(pushUi.inboxLineText)

        val alertPushIntent = groupedIntent.invoke()

        val alertBuilder = c_2.i(
            context,
            pushUi.contentTitle,
            alertPushIntent
        )

        // More than one stored line switches the alert from a single-push layout to an inbox
        // summary.
        val grouped = synchronized(this) { messages.size > 1 }

        // add text in content only if there is 1 push to show
        if (grouped) {
            val inbox = NotificationCompat.InboxStyle()
            // With 3 stored messages this reads "3 " followed by the localized alert text.
            val summaryText =
                String.format(Locale.getDefault(), "%d ${context.getString(R.string.notifiche_alert)}", messages.size)
            alertBuilder.setContentText(summaryText)
            inbox.setBigContentTitle(pushUi.inboxContentTitle)
            inbox.setSummaryText(summaryText)

            val listSize = 5
            // show newest messages first in the list
            for (i in messages.size - 1 downTo (max(0, messages.size - listSize))) {
                inbox.addLine(messages[i])
            }

            alertBuilder.setStyle(inbox)
        } else {
            // An image is loaded only for a non-blank imageUrl; a null bitmap falls back to the
            // big text style.
            val bitmap = pushUi.imageUrl?.takeIf { it.isNotBlank() }?.let { x2_2.b(bitmapLoader, it, false, 6) }
            val inbox = if (bitmap == null) {
                NotificationCompat.BigTextStyle()
                    .setBigContentTitle(pushUi.contentTitle)
                    .bigText(pushUi.contentText)
            } else {
                NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(pushUi.contentTitle)
                    .setSummaryText(pushUi.contentText)
                    .bigPicture(bitmap)
                    .bigLargeIcon(null as Bitmap?)
            }

            alertBuilder.setContentText(pushUi.contentText)
            // With no image this passes null, leaving the alert without a large icon.
            alertBuilder.setLargeIcon(bitmap)
            alertBuilder.setStyle(inbox)
        }

        val alertNotification: android.app.Notification = alertBuilder.build()

        val pushIntent = openIntent.invoke()
        val pushNotification: android.app.Notification = c_2.j(
            context,
            pushUi,
            bitmapLoader,
            pushIntent
        ).build()


        // As in BasicPushNotifier, the fixed id 100 makes each alert replace the previous one.
        UiUtils.getNotificationManagerCompat(context).apply {
            notify(Random.nextInt(999).let { if (it >= 100) it + 1 else it }, pushNotification)
            notify(100, alertNotification)
        }
    }
}
