package flags

/**
 * Receives the messages of the remote-config flag chain at three levels.
 */
interface FlagsLogger {
    fun logDebug(message: String)

    fun logInfo(message: String)

    fun logError(message: String?, throwable: Exception?)
}
