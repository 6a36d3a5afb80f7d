package logging

import com.google.gson.internal.c_2
import formatting.StringFormatter
import io.sentry.b4_2
import io.sentry.d3_2
import io.sentry.e_2
import io.sentry.g2_2
import io.sentry.protocol.j_2
import io.sentry.y2_2
import it.mivenia.android.ContextualException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Reports errors, breadcrumbs and feedback. Network and HTTP failures are skipped, and a disabled
 * instance does nothing.
 */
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
            val msg = StringFormatter.format(message, *args)
            // Network failures are not reported
            if (throwable is SocketTimeoutException || throwable is InterruptedIOException || throwable is UnknownHostException ||
                throwable is ConnectException || throwable is SocketException
            ) {
                return
            }
            // HTTP errors are skipped like the network failures above.
            if (throwable is HttpException) {
                return
            }
            val merge = "$tag - $msg"
            val event = y2_2()
            val sentryMessage = j_2()
            sentryMessage.b = merge
            event.q = sentryMessage
            event.u = d3_2.ERROR
            // Here the flag only decides whether event.w is filled from the merged text. Nothing
            // is printed.
            if (printDetailsToLogCat) {
                event.w = ArrayList(c_2.H(merge))
            }
            // Explicitly passed details win. A ContextualException's own details are used only
            // when none are passed.
            val logs: List<String>? = if (details == null && throwable is ContextualException) {
                throwable.details
            } else {
                details
            }
            // Each detail line is handed over before the event is sent at the end.
            logs?.forEach {
                val breadcrumb = e_2()
                breadcrumb.e = tag
                breadcrumb.a(it, "log")
                breadcrumb.f = d3_2.INFO
                g2_2.b().e(breadcrumb)
            }
            throwable?.let {
                event.j = it
            }
            g2_2.b().h(event)
        }
    }

    /**
     * Detailed errors are never reported by this sink. Only logError sends events.
     */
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
            // errorFormatted is used both in the prefixed message and as the argument. The
            // returned id is passed into the feedback object so both refer to the same event.
            val eventId = g2_2.b().q("FeedbackError: $errorFormatted", io.sentry.android.core.e_2(errorFormatted, 1))
            val userFeedback = b4_2(eventId, null, null, null)
            userFeedback.d = author
            userFeedback.c = email
            userFeedback.b = message
            g2_2.b().g(userFeedback)
        }
    }

    override fun logInfo(tag: String, message: String, vararg args: Any?) {
    }

    override fun logEvent(tag: String, message: String, vararg args: Any?) {
        if (enabled) {
            val name = "$tag - ${StringFormatter.format(message, *args)}"
            val breadcrumb = e_2()
            breadcrumb.e = "analytics"
            breadcrumb.a(name, "last_event")
            g2_2.b().e(breadcrumb)
        }
    }

    override fun logDebug(tag: String, message: String, vararg args: Any?) {
    }

    override fun logNavigation(id: String, routeType: String) {
        if (enabled) {
            val breadcrumb = e_2()
            breadcrumb.c = "navigation"
            breadcrumb.e = "ad"
            breadcrumb.a(id, "id")
            breadcrumb.a(routeType, "rty")
            breadcrumb.f = d3_2.INFO
            g2_2.b().e(breadcrumb)
        }
    }

    override fun logWarning(tag: String, message: String, vararg args: Any?) {
    }

    override fun logView(name: String) {
        if (enabled) {
            val breadcrumb = e_2()
            breadcrumb.e = "analytics"
            breadcrumb.a(name, "view")
            g2_2.b().e(breadcrumb)
        }
    }
}
