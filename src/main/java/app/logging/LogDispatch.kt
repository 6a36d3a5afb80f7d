package app.logging

import com.segment.analytics.kotlin.core.Analytics

internal fun Analytics.Companion.dispatch(message: String, kind: LogLevel) {
    val logMsg = LogMessage(kind, message)
    when (kind) {
        // DEBUG messages reach h only when g is true; other levels always do.
        LogLevel.DEBUG -> if (g) h.write(logMsg)
        else -> h.write(logMsg)
    }
}

internal fun Analytics.Companion.error(message: String) {
    Analytics.dispatch(message, LogLevel.ERROR)
}
