package app.push.huawei

import android.content.Context
import app.push.api.PushPreferenceStore
import app.push.api.PushValueHolder
import com.braze.Braze
import com.braze.push.BrazeHuaweiPushHandler

/**
 * Only the Braze calls are made here: incoming HMS data goes to Braze's handler, and new tokens
 * are registered with Braze.
 */
class HuaweiPushHandler(private val context: Context) : PushPreferenceStore {

    override fun isEnabledFor(value: PushValueHolder): Boolean {
        // map is null when the held value is not an HMS RemoteMessage, and Braze then receives
        // null.
        val map: MutableMap<String, String>? = value.toRemoteMessage()?.dataOfMap
        return BrazeHuaweiPushHandler.handleHmsRemoteMessageData(context, map)
    }

    override fun setLastToken(token: String) {
        Braze.getInstance(context).registeredPushToken = token
    }
}
