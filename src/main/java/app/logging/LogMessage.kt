/*
 * Holds one log entry: level, text, and a timestamp taken at construction.
 */
package app.logging

import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind as LogLevel
import java.util.Date

data class LogMessage(val kind: LogLevel, val message: String, val dateTime: Date = Date())
