/*
 * Passes the latest error, event and view to the wrapped NotificationStepView, but only when
 * enabled. Each call hands a fixed key ("last_error", "event" or "view") and its text to
 * setTitleAndSubtitle. Errors also set the button label to a priority, tag and text line. All
 * other calls do nothing.
 */
package logging

import onboarding.notification.api.NotificationStepView
import formatting.StringFormatter

class ServiceLogSink(private val enabled: Boolean, private val service: NotificationStepView) : LogSink {
    override fun logError(
        tag: String,
        message: String,
        throwable: Throwable?,
        details: List<String>?,
        printDetailsToLogCat: Boolean,
        vararg args: Any?,
    ) {
        if (enabled) {
            val msg = StringFormatter.format(message, *args)
            // The throwable's toString takes priority over the formatted message. So msg is shown
            // only when no throwable is passed, for example "IOException: closed" rather than the
            // message text.
            val errorText = throwable?.toString() ?: msg
            service.setTitleAndSubtitle("last_error", errorText)
            // "6" is the error priority (Log.ERROR)
            service.setButtonLabel("6/$tag: $errorText")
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
    }

    override fun reportFeedbackError(errorFormatted: String, author: String, email: String, message: String) {
    }

    override fun logInfo(tag: String, message: String, vararg args: Any?) {
    }

    override fun logEvent(tag: String, message: String, vararg args: Any?) {
        if (enabled) {
            // Tag and formatted message are joined as "tag - message", the same shape the Sentry
            // sink uses.
            val evt = "$tag - ${StringFormatter.format(message, *args)}"
            service.setTitleAndSubtitle("event", evt)
        }
    }

    override fun logDebug(tag: String, message: String, vararg args: Any?) {
    }

    override fun logNavigation(id: String, routeType: String) {
    }

    override fun logWarning(tag: String, message: String, vararg args: Any?) {
    }

    override fun logView(name: String) {
        if (enabled) {
            service.setTitleAndSubtitle("view", name)
        }
    }
}
