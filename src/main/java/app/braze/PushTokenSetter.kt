/*
 * A (String) -> Unit callback that stores each push token on the application's Braze instance.
 */
package app.braze

import android.app.Application
import com.braze.Braze

class PushTokenSetter(private val application: Application) : (String) -> Unit {
    override fun invoke(token: String) {
        Braze.getInstance(application).registeredPushToken = token
    }
}
