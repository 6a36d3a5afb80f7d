/*
 * Records which app the user picked from a share chooser: reads the chosen ComponentName from
 * Intent.EXTRA_CHOSEN_COMPONENT, resolves that package's app label and tracks an AdSharedEvent
 * with it.
 */
package it.mivenia.android.share.presentation

import app.analytics2.AnalyticsManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import adtracking.events.AdSharedEvent
import logging.Log2

class ShareAdBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val component =
            intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        // Nothing is tracked when the intent carries no chosen component or the context is null.
        if (component != null && context != null) {
            val packageName = component.packageName
            val packageManager = context.applicationContext.packageManager
            val appName = try {
                val info = packageManager.getApplicationInfo(packageName, 0)
                packageManager.getApplicationLabel(info).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                Log2.logException(TAG, e)
                "unknown"
            }
            AnalyticsManager.instance.track(AdSharedEvent(appName))
        }
    }

    companion object {
        private const val TAG = "ShareAdBroadcastReceiver"
    }
}
