/*
 * Single-method contract that builds a k_2 from an a_2, a store, a write key, a dispatcher and an
 * application.
 */
package analytics5

import a50.AnalyticsStore
import com.segment.analytics.kotlin.core.a_2
import com.segment.analytics.kotlin.core.k_2
import j20.Dispatcher

interface EventCreator {
    fun createEvent (
        analytics: a_2,
        serialModule: AnalyticsStore,
        writeKey: String,
        dispatcher: Dispatcher,
        application: Any,
    ): k_2
}
