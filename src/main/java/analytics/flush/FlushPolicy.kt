/*
 * Hooks an analytics flush policy implements: notice of each event, a flush check, reset, and
 * scheduling against Analytics.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

interface FlushPolicy {
    fun reset()
    fun schedule(analytics: Analytics)
    fun shouldFlush(): Boolean
    fun onEvent(event: BaseEvent)
    fun unschedule()
}
