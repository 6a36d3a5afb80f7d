package app.logging

import com.segment.analytics.kotlin.core.Analytics

/**
 * Goes through the companion dispatch at DEBUG level, so it may be dropped.
 */
fun Analytics.debug(message: String) {
    Analytics.dispatch(message, LogLevel.DEBUG)
}
