/*
 * Fans every log call out to each LogSink in ambassadors, so one call can reach logcat, Sentry or
 * any other registered sink. The many short and legacy aliases all funnel into a few core methods
 * (debug, info, warning, event, logErrorWithCause, dispatch and dispatchDetailed), which loop over
 * the sinks in list order. gson, config and ambassadors are lateinit and must be assigned first.
 * Any logging call made before ambassadors is set throws, and so does reading debugMode before
 * config is set.
 */
package logging

import android.annotation.SuppressLint
import app.config2.RemoteSettings
import app.navigation.RequestCallback
import com.google.gson.Gson
import it.mivenia.android.ContextualException

@SuppressLint("CustomLogger", "LogTagConstant")
object Log2 {

    // ---------------------------------------------------
    // Fields
    // ---------------------------------------------------
    val debugMode: Lazy<Boolean> = lazy { config.isDebugMode }

    lateinit var gson: Gson

    lateinit var config: RemoteSettings

    /**
     * Sinks are called in list order, and an exception thrown by one sink ends the forEach, so the
     * sinks after it miss that call.
     */
    lateinit var ambassadors: List<LogSink>

    @JvmStatic
    fun warning(tag: String, message: String?, vararg args: Any?) {
        ambassadors.forEach {
            // A null message is replaced by a fixed placeholder, so sinks always receive a
            // non-null String.
            it.logWarning(tag, message ?: "No message from error", *args)
        }
    }

    @JvmStatic
    fun info(tag: String, message: String?, vararg args: Any?) {
        ambassadors.forEach {
            it.logInfo(tag, message ?: "No message from error", *args)
        }
    }

    @JvmStatic
    fun logErrorWithCause(tag: String, message: String, throwable: Throwable?, vararg args: Any?) {
        // A ContextualException carries its own detail lines, so they are forwarded with
        // printDetailsToLogCat set to true. Any other throwable, or null, goes out with no details
        // and the flag set to false.
        when (throwable) {
            is ContextualException -> dispatch(tag, message, throwable, throwable.details, true, *args)
            else -> dispatch(tag, message, throwable, null, false, *args)
        }
    }

    @JvmStatic
    fun logException(tag: String, error: Throwable) {
        // Unlike logThrowable, this takes the dispatchDetailed path, so only sinks that implement
        // logErrorDetailed act on it.
        this.logWithDefaults(tag, "Exception!", error)
    }

    @JvmStatic
    fun logThrowable(tag: String, e: Throwable) {
        logErrorWithCause(tag, "Exception!", e)
    }

    @JvmStatic
    fun logWithDefaults(tag: String, message: String, throwable: Throwable? = null, details: List<String>? = null, vararg args: Any?) {
        dispatchDetailed(tag, message, throwable, details, false, *args)
    }

    @JvmStatic
    fun event(tag: String, message: String, vararg args: Any?) {
        // If a sink throws on an event, the exception is caught and logged again as an error under
        // the "Logger" tag. That error passes through every sink once more, and anything thrown
        // during that second pass is not caught.
        try {
            ambassadors.forEach {
                it.logEvent(tag, message, *args)
            }
        } catch (e: Exception) {
            logThrowable("Logger", e)
        }
    }

    @JvmStatic
    fun logFailure(tag: String, message: String, exception: Exception?, details: List<String>?) {
        // The details and the flag are passed straight through, without the ContextualException
        // lookup that logErrorWithCause does.
        dispatch(tag, message, exception, details, true, null)
    }

    @JvmStatic
    fun debug(tag: String, message: String, vararg args: Any?) {
        ambassadors.forEach {
            it.logDebug(tag, message, *args)
        }
    }

    @JvmStatic
    fun formatArray(badDates: Array<out String?>): String {
        // Elements are joined with commas and no spaces, and nulls print as "null". For example,
        // ["a", null] gives "[a,null]" and an empty array gives "[]".
        return "[${badDates.joinToString(",")}]"
    }

    /**
     * Routes request callbacks into this logger: network errors become errors with a cause,
     * unexpected errors go through logThrowable under a fixed tag, and results become info
     * messages.
     */
    class SessionErrorHandler : RequestCallback {
        override fun onNetworkError(exception: Exception) {
            logErrorWithCause("SessionInterceptor", "Error when reading json", exception)
        }

        override fun onUnexpectedError(exception: Exception) {
            logThrowable("RuntimeEnvironmentHelper - simpleDeserialize", exception)
        }

        override fun onResult(tag: String, message: String) {
            info(tag, message)
        }

    }

    @JvmStatic
    fun dispatch(tag: String, message: String, throwable: Throwable?, details: List<String>?, printDetailsToLogCat: Boolean, vararg args: Any?) {
        ambassadors.forEach { it.logError(tag, message, throwable, details, printDetailsToLogCat, *args) }
    }

    @JvmStatic
    fun dispatchDetailed(tag: String, message: String, throwable: Throwable?, details: List<String>?, printDetailsToLogCat: Boolean, vararg args: Any?) {
        ambassadors.forEach { it.logErrorDetailed(tag, message, throwable, details, printDetailsToLogCat, *args) }
    }

    // The short and older names callers use for the calls above.
    @JvmStatic
    fun d(tag: String, message: String, vararg args: Any?) = debug(tag, message, *args)

    @JvmStatic
    fun d(tag: String, throwable: Throwable) = debug(tag, throwable.toString())

    @JvmStatic
    fun logDebug(tag: String, message: String, vararg args: Any?) = debug(tag, message, *args)

    @JvmStatic
    fun log(tag: String, message: String?) = debug(tag, message ?: "No message from error")

    @JvmStatic
    fun i(tag: String, msg: String, vararg args: Any?) = info(tag, msg, *args)

    @JvmStatic
    fun logMessage(tag: String, message: String) = info(tag, message)

    @JvmStatic
    fun w(tag: String, message: String, vararg args: Any?) = warning(tag, message, *args)

    @JvmStatic
    fun logWarning(tag: String, message: String, throwable: Throwable?, vararg args: Any?) = warning(tag, message, *args)

    @JvmStatic
    fun warn(tag: String, message: String?, throwable: Throwable? = null, details: List<String>? = null) =
        warning(tag, message, *details.orEmpty().toTypedArray())

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable? = null) = logErrorWithCause(tag, message, throwable)

    @JvmStatic
    fun e(tag: String, throwable: Throwable) = logThrowable(tag, throwable)

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?, vararg args: Any?) =
        logErrorWithCause(tag, message, throwable, *args)

    @JvmStatic
    fun error(tag: String, throwable: Throwable) = logThrowable(tag, throwable)

    @JvmStatic
    fun report(tag: String, throwable: Throwable) = logThrowable(tag, throwable)

    @JvmStatic
    fun logWithCause(tag: String, message: String, throwable: Throwable?) = logErrorWithCause(tag, message, throwable)

    @JvmStatic
    fun exception(tag: String, error: Throwable) = logException(tag, error)

    @JvmStatic
    fun failure(tag: String, message: String, exception: Exception?, tags: List<String>?) =
        logFailure(tag, message, exception, tags)

}
