package app.logging

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind as LogLevel
import com.segment.analytics.kotlin.core.platform.plugins.logger.segmentLog

internal fun Analytics.Companion.dispatch(message: String, kind: LogLevel) {
    // Segment's own log: DEBUG messages are written only with its debug logs enabled; other
    // levels always are.
    segmentLog(message, kind)
}

internal fun Analytics.Companion.error(message: String) {
    Analytics.dispatch(message, LogLevel.ERROR)
}
