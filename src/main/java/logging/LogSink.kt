/*
 * Sets the contract every log destination implements. Log2 calls these methods on each registered
 * sink, and each sink acts only on the calls it cares about, leaving the others empty.
 */
package logging

interface LogSink {
    fun logError(tag: String, message: String, throwable: Throwable?, details: List<String>?, printDetailsToLogCat: Boolean, vararg args: Any?)
    fun logWarning(tag: String, message: String, vararg args: Any?)
    fun logInfo(tag: String, message: String, vararg args: Any?)
    fun logDebug(tag: String, message: String, vararg args: Any?)
    fun logEvent(tag: String, message: String, vararg args: Any?)
    fun logView(name: String)
    fun logNavigation(id: String, routeType: String)
    fun logErrorDetailed(tag: String, message: String, throwable: Throwable?, details: List<String>?, printDetailsToLogCat: Boolean, vararg args: Any?)
    fun reportFeedbackError(errorFormatted: String, author: String, email: String, message: String)
}
