/*
 * Turns an FCM data message into a search notification and posts it. handleMessage unwraps the
 * RemoteMessage and requires the "s" entry to split into exactly three parts. It reads optional
 * JSON extras for an image and for a title and body, builds a PushUi from them and wraps it with
 * the search id and timestamp in a PushNotification. It then hands that to ChannelPushNotifier
 * together with one intent provider for opening and one for the grouped notification. onNewToken
 * passes each new registration token to PushModule.pushService.
 */
package app.push3

import analytics.braze.SearchUtils
import android.content.Context
import app.di.PushModule
import app.push.api.GroupedPushIntentProvider
import app.push.api.ImageNotification
import app.push.api.OpenSearchPushIntentProvider
import app.push.api.PushNotification
import app.push.api.PushHandler
import app.push.api.PushUi
import app.push.api.PushValueHolder
import app.push.api.TextNotification
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import logging.Log2
import push.ChannelPushNotifier
import extensions.ContextExtensions
import java.util.regex.Pattern

/**
 * Handle the push arriving from FCM and transform it to a [PushUi] object.
 * Finally send it to the [ChannelPushNotifier]
 */
internal class FcmMessageHandler(
    private val context: Context,
) : PushHandler {
    /**
     * @return true if push has been consumed
     */
    override fun handleMessage(pushValue: PushValueHolder): Boolean {
        // Returns false, meaning not consumed, when the value is not a RemoteMessage or has no
        // data map.
        val remoteMessage = (pushValue.value as? RemoteMessage) ?: return false
        val pushData = remoteMessage.data ?: return false
        Log2.debug(TAG, "data: %s", pushData)
        val context = this.context
        Log2.debug(TAG, "data: %s", pushData)

        // An empty data map yields no notification, but the method still returns true.
        val pushNotification = if (pushData.isNotEmpty()) {
            val message = pushData[MESSAGE_KEY].orEmpty()

            val appName = app.core2.l_2.a.appName

            var pushNotification: PushNotification? = null
            var extraPush: ImageNotification? = null
            var pushUi: PushUi

            // If the "s" entry is absent or malformed, searchParams is null and no notification is
            // built. Square brackets are stripped and the rest is split on commas, so "[42,x,99]"
            // gives ["42", "x", "99"], while "[42,99]" gives two parts and is logged as a failure.
            // Spaces are not trimmed, so "[42, x, 99]" yields " 99" as the timestamp.
            val searchParams: List<String>? = pushData[MESSAGE_SEARCH]
                ?.let { searchParams ->
                    val strippedSearchParams = Pattern.compile("[\\[\\]]").matcher(searchParams).replaceAll("")
                    strippedSearchParams.split(',').takeIf { it.size == 3 }
                        ?: run {
                            Log2.logFailure(
                                TAG, "Failed to get the search params from the notification.",
                                null, com.google.gson.internal.c_2.H(searchParams)
                            )
                            null
                        }
                }

            if (searchParams != null) {
                // Only the first and third parts are used; the middle one is ignored.
                val searchId = searchParams[0]
                val searchTimestamp = searchParams[2]

                Log2.info(TAG, "Sending notification")
                Log2.info(TAG, "Search ID: %s", searchId)
                Log2.info(TAG, "Search TIMESTAMP: %s", searchTimestamp)

                val jsonFormatter: Gson = Gson()

                // Gson returns null when the "i" entry is missing and throws on malformed JSON,
                // which is swallowed here, so a bad image extra just leaves imageUrl null.
                try {
                    extraPush = jsonFormatter.fromJson(
                        pushData[EXTRA_IMAGE],
                        ImageNotification::class.java
                    ) as ImageNotification?
                } catch (e: Exception) {
                    // Do nothing
                }

                var textPush: TextNotification? = null
                // The "text" extra is handled the same way: if it is missing or unreadable, the
                // title falls back to the app name and the text to the "message" entry.
                try {
                    textPush = jsonFormatter.fromJson(
                        pushData[EXTRA_TEXT],
                        TextNotification::class.java
                    ) as TextNotification?
                } catch (e: Exception) {
                    // Do nothing
                }

                // With a text extra, its title and body are used and the inbox line joins them
                // with a space. Without it, the app name is the title and the "message" entry
                // (empty if absent) is both the text and the inbox line. The inbox title is
                // always the app name.
                if (textPush != null) {
                    pushUi = PushUi(
                        contentTitle = textPush.title,
                        contentText = textPush.body,
                        inboxContentTitle = appName,
                        inboxLineText = textPush.title + " " + textPush.body,
                        imageUrl = extraPush?.imageUrl
                    )
                } else {
                    pushUi = PushUi(
                        contentTitle = appName,
                        contentText = message,
                        inboxContentTitle = appName,
                        inboxLineText = message,
                        imageUrl = extraPush?.imageUrl
                    )
                }
                Log2.info(TAG, "Search NOTIF TITLE: %s", pushUi.contentTitle)
                Log2.info(TAG, "Search NOTIF MESSAGE: %s", pushUi.contentText)

                pushNotification = PushNotification(pushUi, searchId, searchTimestamp)
            }
            pushNotification
        } else null

        if (pushNotification != null) {
            Log2.debug(TAG, "Posting notification")

            val grouptNotificationManager = ContextExtensions.getImageLoaderHolder(context)

            // Both intent providers are built from the same PushNotification, so they see the same
            // searchId and searchTimestamp.
            ChannelPushNotifier.sendNotifications(
                context = context,
                pushUi = pushNotification.pushUi,
                bitmapLoader = grouptNotificationManager,
                openIntent = OpenSearchPushIntentProvider(
                    context = context,
                    pushNotification = pushNotification
                ),
                groupedIntent = GroupedPushIntentProvider(
                    context = context,
                    pushNotification = pushNotification,
                )
            )
        }

        // Reached for every RemoteMessage with data, whether or not a notification was posted.
        return true
    }

    override fun onNewToken(token: String) {
        Log2.debug("PushUtil", "sendRegistrationToServer")
        PushModule.pushService.registerToken(token)
    }

    /**
     * Keys into the FCM data map; "message" is only read when the "text" extra is missing or
     * unreadable.
     */
    private companion object {
        const val TAG = "FcmService"

        const val MESSAGE_KEY = "message"

        const val MESSAGE_SEARCH = "s"

        const val EXTRA_IMAGE = "i"

        const val EXTRA_TEXT = "text"
    }
}
