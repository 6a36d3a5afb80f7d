// Stand-in for the Sentry SDK's gesture listener (c_2): only its options' logger is reached; the
// stand-in logger writes nothing.
package io.sentry.android.core.internal.gestures

import io.sentry.SentryLevel

class c_2(@JvmField val c: Options) {
    /** The transaction this listener started, if any. */
    @JvmField var e: io.sentry.m0_2? = null

    class Options(val logger: Logger)

    class Logger {
        fun c(level: SentryLevel, message: String, vararg args: Any?) {}
    }
}
