// Stand-in for the event transport library's uploader: only its client health store, where dropped
// events are counted, is reached; the stand-in store counts nothing.
package app.analytics4

import logging.AnalyticsError

class AnalyticsReporter(val eventStore: Store) {
    class Store {
        fun recordDropped(count: Long, reason: AnalyticsError.Reason, logSource: String) {}
    }
}
