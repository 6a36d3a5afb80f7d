/*
 * Writes log messages to Android logcat at the level matching each call, but only when the sink
 * was built with enabled set to true. Each message is first formatted with StringFormatter and
 * then cut by splitMessage into lines and chunks, and each chunk is written with its own Log call.
 * Events, views, navigation and feedback reports are ignored.
 */
package logging

import android.util.Log
import formatting.StringFormatter

class LogcatSink(private val enabled: Boolean) : LogSink {
    override fun logError(
        tag: String,
        message: String,
        throwable: Throwable?,
        details: List<String>?,
        printDetailsToLogCat: Boolean,
        vararg args: Any?,
    ) {
        if (enabled) {
            // Every chunk carries the throwable, so a multi-line message prints the stack trace
            // once per chunk. Detail lines follow when requested, one call each, without it.
            StringFormatter.format(message, *args).splitMessage().forEach { Log.e(tag, it, throwable) }
            // Detail lines are printed only when the flag is set, which Log2.logErrorWithCause
            // does just for a ContextualException.
            if (printDetailsToLogCat) details?.forEach { Log.e(tag, it) }
        }
    }

    override fun logErrorDetailed(
        tag: String,
        message: String,
        throwable: Throwable?,
        details: List<String>?,
        printDetailsToLogCat: Boolean,
        vararg args: Any?,
    ) {
        // Detailed errors are printed exactly like ordinary ones here.
        logError(tag, message, throwable, details, printDetailsToLogCat, *args)
    }

    override fun reportFeedbackError(errorFormatted: String, author: String, email: String, message: String) {
    }

    override fun logWarning(tag: String, message: String, vararg args: Any?) {
        if (enabled) {
            StringFormatter.format(message, *args).splitMessage().forEach { Log.w(tag, it) }
        }
    }

    override fun logInfo(tag: String, message: String, vararg args: Any?) {
        if (enabled) {
            StringFormatter.format(message, *args).splitMessage().forEach { Log.i(tag, it) }
        }
    }

    override fun logEvent(tag: String, message: String, vararg args: Any?) {
    }

    override fun logDebug(tag: String, message: String, vararg args: Any?) {
        if (enabled) {
            StringFormatter.format(message, *args).splitMessage().forEach { Log.d(tag, it) }
        }
    }

    override fun logNavigation(id: String, routeType: String) {
    }

    override fun logView(name: String) {
    }

    companion object {
        // Splits into lines, then into chunks of at most 4000 characters for logcat
        @JvmStatic
        fun String.splitMessage(): ArrayList<String> {
            return ArrayList<String>().also {
                split("\n").forEach { line ->
                    it.addAll(line.chunked(4000))
                }
            }
        }
    }
}
