package app.push.api

import android.content.Context
import dispatch.MapConfigHolder
import app.core.ModuleInitializer

/**
 * Shows a whole list of notifications at once and also acts as a ModuleInitializer.
 */
interface PushNotificationHandler : ModuleInitializer {
  fun showNotifications(context: Context, notifications: List<PushHandler>)
  fun getNotificationManager(): MapConfigHolder
  /** Builds the module's push manager (its token source) and push handler. */
  fun factory(): PushManagerFactory
}
