package app.logging

/**
 * Target where log messages are written.
 */
internal interface LogSink {
    /**
     * Called once per message; the implementation decides where it appears.
     */
    fun write(msg: LogMessage)
}
