/*
 * Routes push events to the Braze SDK. handleMessage passes on only values that are Firebase
 * RemoteMessages and returns Braze's result, or false for anything else. onNewToken registers each
 * new token with the Braze instance.
 */
package app.push

import android.content.Context
import app.push.api.PushHandler
import app.push.api.PushValueHolder
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class BrazePushHandler(
    private val appContext: Context
) : PushHandler {

    override fun handleMessage(holder: PushValueHolder): Boolean {
        return (holder.value as? RemoteMessage)
            ?.let { BrazeFirebaseMessagingService.handleBrazeRemoteMessage(appContext, it) } ?: false
    }

    override fun onNewToken(token: String) {
        Braze.getInstance(appContext).registeredPushToken = token
    }
}
