package app.push.api

import android.content.Context
import dispatch.MapConfigHolder
import app.core.ModuleInitializer

/**
 * Takes the whole list of push handlers at once and also acts as a ModuleInitializer.
 */
interface PushNotificationHandler : ModuleInitializer {
  fun setHandlers(context: Context, handlers: List<PushHandler>)
  fun getNotificationManager(): MapConfigHolder
  /** Builds the module's push manager (its token source) and push handler. */
  fun factory(): PushManagerFactory
}
