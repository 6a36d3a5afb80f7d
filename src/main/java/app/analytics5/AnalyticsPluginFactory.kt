/*
 * Implements EventCreator by returning a ContextPlugin built from the store, write key, dispatcher
 * and a Context passed as extra.
 */
package app.analytics5

import analytics5.EventCreator
import android.content.Context
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.k_2
import coroutines.Dispatcher
import state.AnalyticsStore

object AnalyticsPluginFactory : EventCreator {
    override fun createEvent(
        analytics: Analytics,
        store: AnalyticsStore,
        writeKey: String,
        ioDispatcher: Dispatcher,
        extra: Any?
    ): k_2 {
        // extra must be a Context, and any other value, null included, fails this cast.
        val context = (extra as Context)
        return ContextPlugin(context, store, writeKey, ioDispatcher)
    }
}
