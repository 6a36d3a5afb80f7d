/*
 * Answers connectivity checks by delegating to UiUtils.isOnline with the held context.
 */
package app.network.session

import android.content.Context
import app.media.UiUtils

class AndroidNetworkChecker(private val context: Context) : NetworkChecker {

    override fun isConnected(): Boolean {
        return UiUtils.isOnline(context)
    }
}
