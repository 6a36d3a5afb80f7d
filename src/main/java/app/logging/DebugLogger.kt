/*
 * Writes a message through the companion dispatch at DEBUG level, without using the receiver.
 */
package app.logging

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind as LogLevel

fun Analytics.debug(message: String) {
    Analytics.dispatch(message, LogLevel.DEBUG)
}
