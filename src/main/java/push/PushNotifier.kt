/*
 * Contract for posting notifications from received push data, using the given providers for the
 * intents the notifications open.
 */
package push

import android.content.Context
import app.push.api.GroupedPushIntentProvider
import app.push.api.OpenSearchPushIntentProvider
import app.push.api.PushUi
import gallery.CoilBitmapLoader

interface PushNotifier {
    fun sendNotifications(
        context: Context,
        pushUi: PushUi,
        bitmapLoader: CoilBitmapLoader,
        openSearch: OpenSearchPushIntentProvider,
        groupedSearch: GroupedPushIntentProvider
    )

}
