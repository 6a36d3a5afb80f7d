/*
 * Sends HMS push events to the Braze SDK: messages go in as data maps, and new tokens are
 * registered.
 */
package app.push.huawei

import android.content.Context
import app.push.api.PushHandler
import app.push.api.PushValueHolder
import com.braze.Braze
import com.braze.push.BrazeHuaweiPushHandler

class HuaweiPushHandler(private val context: Context) : PushHandler {

    override fun handleMessage(value: PushValueHolder): Boolean {
        // Null when the holder has no RemoteMessage; Braze then receives a null map.
        val map: MutableMap<String, String>? = value.toRemoteMessage()?.dataOfMap
        return BrazeHuaweiPushHandler.handleHmsRemoteMessageData(context, map)
    }

    override fun onNewToken(token: String) {
        Braze.getInstance(context).registeredPushToken = token
    }
}
