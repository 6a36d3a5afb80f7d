/*
 * Drives flushes from a timer, not from events. schedule launches one coroutine that passes
 * FlushAction.FLUSH to analytics.h().b every intervalMillis, and unschedule cancels it.
 * shouldFlush always returns false, and reset and onEvent are empty.
 */
package analytics.flush

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import analytics5.FlushAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FrequencyFlushPolicy : FlushPolicy {

    var intervalMillis: Long = 0L

    private var job: Job? = null
    private var scheduled = false

    override fun reset() {}

    /**
     * Schedules a flush message to be sent every [intervalMillis] ms.
     */
    override fun schedule(analytics: Analytics) {
        // The flag stops repeated calls from starting a second loop until unschedule clears it.
        if (scheduled.not()) {
            scheduled = true
            with(analytics.b) {
                job = decoder.launch(serializer) {
                    // An interval of 0 or less ends the coroutine without ever issuing the action,
                    // yet scheduled stays true. Otherwise the action fires at once and then after
                    // each delay, so an interval of 30000 gives sends at 0, 30 and 60 seconds.
                    if (intervalMillis > 0) {
                        while (isActive) {
                            analytics.h().b(FlushAction.FLUSH)
                            delay(intervalMillis)
                        }
                    }
                }
            }
        }
    }

    override fun unschedule() {
        if (scheduled) {
            scheduled = false
            job?.cancel()
        }
    }

    override fun shouldFlush(): Boolean = false

    override fun onEvent(event: BaseEvent) {}
}
