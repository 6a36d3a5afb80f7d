/*
 * Builds the Intent that opens the push parent activity on one search, carrying its id and
 * timestamp as extras.
 */
package app.push.api

import android.content.Context
import android.content.Intent
import app.di.PushModule

class OpenSearchPushIntentProvider(
   private val context: Context,
   private val pushNotification: PushNotification
) : () -> Intent {

    override fun invoke(): Intent {
        val searchId = pushNotification.searchId
        val timestamp = pushNotification.searchTimestamp

        val intent = Intent(context, PushModule.pushIntentManager.parentActivityClass)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setAction(context.packageName + ".OPEN_PUSH_" + searchId + "_" + timestamp)
                .putExtra("search_id", searchId)
                .putExtra("search_timestamp", timestamp)
                .putExtra("arg_start_search_from_push", true)
        return intent
    }
}
