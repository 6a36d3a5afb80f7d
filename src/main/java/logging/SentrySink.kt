/*
 * Turns errors, analytics events, views, navigation and user feedback into Sentry data, but only
 * when enabled. An error becomes a captured SentryEvent at error level, preceded by one breadcrumb
 * per detail line. Events, views and navigation only add breadcrumbs, which stay in the current
 * scope and go along with whatever is captured next. Info, debug, warning and detailed-error calls
 * do nothing.
 */
package logging

import com.google.gson.internal.c_2
import formatting.StringFormatter
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.UserFeedback
import io.sentry.protocol.Message
import it.mivenia.android.ContextualException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class SentrySink(private val enabled: Boolean) : LogSink {
    override fun logError(
        tag: String,
        message: String,
        throwable: Throwable?,
        details: List<String>?,
        printDetailsToLogCat: Boolean,
        vararg args: Any?,
    ) {
        if (enabled) {
            // The message is formatted before the filters below, so formatting runs even for
            // errors that are then dropped.
            val msg = StringFormatter.format(message, *args)
            // Network failures are not reported
            if (throwable is SocketTimeoutException || throwable is InterruptedIOException || throwable is UnknownHostException ||
                throwable is ConnectException || throwable is SocketException
            ) {
                return
            }
            // HTTP error responses surfaced by Retrofit are dropped as well, so server status
            // failures don't reach Sentry either.
            if (throwable is HttpException) {
                return
            }
            // Tag and message are joined as "tag - message". For example, tag "Auth" and message
            // "expired" give "Auth - expired".
            val merge = "$tag - $msg"
            val event = SentryEvent()
            val sentryMessage = Message()
            sentryMessage.message = merge
            event.message = sentryMessage
            event.level = SentryLevel.ERROR
            // Only errors flagged with printDetailsToLogCat get fingerprints built from the merged
            // text, and other events keep Sentry's default grouping.
            if (printDetailsToLogCat) {
                event.fingerprints = ArrayList(c_2.H(merge))
            }
            // Details passed in explicitly win. A ContextualException's own details are used only
            // when none were passed.
            val logs: List<String>? = if (details == null && throwable is ContextualException) {
                throwable.details
            } else {
                details
            }
            logs?.forEach {
                val breadcrumb = Breadcrumb()
                breadcrumb.category = tag
                breadcrumb.setData("log", it)
                breadcrumb.level = SentryLevel.INFO
                // Breadcrumbs are added to the scope before captureEvent runs, so they are
                // attached to this event and remain for events captured later.
                Sentry.addBreadcrumb(breadcrumb)
            }
            throwable?.let {
                event.throwable = it
            }
            Sentry.captureEvent(event)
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
        if (enabled) {
            // The event id returned here links the user feedback built below to this captured
            // message.
            val eventId = Sentry.captureMessage("FeedbackError: $errorFormatted", io.sentry.android.core.e_2(errorFormatted, 1))
            val userFeedback = UserFeedback(eventId, null, null, null)
            userFeedback.name = author
            userFeedback.email = email
            userFeedback.comments = message
            Sentry.captureUserFeedback(userFeedback)
        }
    }

    override fun logInfo(tag: String, message: String, vararg args: Any?) {
    }

    override fun logEvent(tag: String, message: String, vararg args: Any?) {
        if (enabled) {
            val name = "$tag - ${StringFormatter.format(message, *args)}"
            val breadcrumb = Breadcrumb()
            breadcrumb.category = "analytics"
            // Every call adds a new breadcrumb, each one holding a single formatted name under the
            // "last_event" key.
            breadcrumb.setData("last_event", name)
            Sentry.addBreadcrumb(breadcrumb)
        }
    }

    override fun logDebug(tag: String, message: String, vararg args: Any?) {
    }

    /**
     * Records a navigation-type breadcrumb holding the id and the route type.
     */
    override fun logNavigation(id: String, routeType: String) {
        if (enabled) {
            val breadcrumb = Breadcrumb()
            breadcrumb.type = "navigation"
            breadcrumb.category = "ad"
            breadcrumb.setData("id", id)
            breadcrumb.setData("rty", routeType)
            breadcrumb.level = SentryLevel.INFO
            Sentry.addBreadcrumb(breadcrumb)
        }
    }

    override fun logWarning(tag: String, message: String, vararg args: Any?) {
    }

    override fun logView(name: String) {
        if (enabled) {
            val breadcrumb = Breadcrumb()
            breadcrumb.category = "analytics"
            breadcrumb.setData("view", name)
            Sentry.addBreadcrumb(breadcrumb)
        }
    }
}
