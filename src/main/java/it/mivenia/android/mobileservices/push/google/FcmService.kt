package it.mivenia.android.mobileservices.push.google

import android.annotation.SuppressLint
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.push.api.PushValueHolder
import app.push3.PushRegistry
import logging.Log2

@SuppressLint("LanguageAwareService")
class FcmService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FcmService"
    }

    /**
     * {@inheritDoc}
     *
     * Listen for messages from FCM. A received message is passed to the registered handlers
     * until one of them accepts it.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log2.info(TAG, "Got notification")
        Log2.info(TAG, "Elaborating notification")
        val pushValue = PushValueHolder(remoteMessage)
        // Handlers are tried in registry order, and the loop stops at the first one whose
        // handleMessage returns true, so later handlers never see this message.
        for (service in PushRegistry.handlers) {
            if (service.handleMessage(pushValue)) {
                break
            }
        }
    }

    override fun onNewToken(token: String) {
        Log2.info(TAG, "FCM Refreshed token")
        // Unlike messages, a refreshed token goes to every registered handler.
        for (service in PushRegistry.handlers) {
            service.onNewToken(token)
        }
    }

}
