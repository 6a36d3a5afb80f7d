package flags

/**
 * Where the remote flags' lookups report what they found and what failed.
 */
interface FlagsLogger {
    fun logDebug(message: String)

    fun logInfo(message: String)

    fun logError(message: String?, throwable: Exception?)
}
