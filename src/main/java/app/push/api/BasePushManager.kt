/*
 * Supplies the push token: requestToken reuses the token saved through PushTokenStore for this
 * context, and only calls the subclass's observeToken when nothing usable is saved.
 */
package app.push.api

import android.content.Context
import j40.v_2
import logging.Log2
import prefs.PushTokenStore
import r40.l_2

abstract class BasePushManager(val context: Context) : PushManager {

    override fun requestToken(): v_2<String> {
        val lastToken = storedToken
        // A null or an empty string both count as no token, so either case asks for a fresh one.
        return if (lastToken.isNullOrEmpty()) {
            this.observeToken()
        } else {
            Log2.info("BasePushManager", "Token to send is: %s", "***")
            l_2(lastToken)
        }
    }

    override val storedToken: String?
        get() = PushTokenStore.read(context)

    override fun storeToken(token: String) {
        if (token.isEmpty()) {
            PushTokenStore.write(context, "")
        } else {
            PushTokenStore.write(context, token)
        }
    }

    override fun hasToken(): Boolean = PushTokenStore.read(context) != null

}
