/*
 * Builds the Intent that reopens the push parent activity for a grouped notification, passing its
 * searchId.
 */
package app.push.api

import android.content.Context
import android.content.Intent
import app.di.PushModule

class GroupedPushIntentProvider(
   private val context: Context,
   private val pushNotification: PushNotification
) : () -> Intent {

    override fun invoke(): Intent {
        val searchId = pushNotification.searchId

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of that activity instead of
        // stacking another.
        val intent = Intent(context, PushModule.pushIntentManager.parentActivityClass)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("are_grouped_notification", searchId)
            .putExtra("arg_start_search_from_push", true)
        return intent
    }
}
