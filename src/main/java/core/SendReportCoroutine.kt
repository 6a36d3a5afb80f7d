package core

import android.content.Context
import app.config2.CachedSettings
import push.PushProviderType

/**
 * What the app's report sending works with: the context, the settings of the current environment
 * and the push provider of the device's mobile services.
 */
class SendReportCoroutine(
    val context: Context,
    val settings: CachedSettings,
    val pushProvider: PushProviderType,
)
