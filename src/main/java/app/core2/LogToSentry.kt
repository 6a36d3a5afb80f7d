package app.core2

import io.sentry.Sentry
import okhttp3.logging.HttpLoggingInterceptor

/** Writes each line of the HTTP log to Sentry as a breadcrumb. */
class LogToSentry : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Sentry.addBreadcrumb(message, "http")
    }
}
