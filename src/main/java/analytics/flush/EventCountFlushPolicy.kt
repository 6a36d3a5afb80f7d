/*
 * Counts events and asks for a flush once the count reaches limit. reset sets the count back to
 * zero, and the schedule hooks do nothing.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent

class EventCountFlushPolicy : FlushPolicy {

    private var count = 0
    /**
     * With the default of 0, shouldFlush is true even before any event arrives.
     */
    var limit = 0

    override fun reset() {
        count = 0
    }

    override fun schedule(analytics: Analytics) { }

    override fun shouldFlush(): Boolean {
        return count >= limit
    }

    override fun unschedule() {}

    override fun onEvent(event: BaseEvent) {
        count += 1
    }
}
