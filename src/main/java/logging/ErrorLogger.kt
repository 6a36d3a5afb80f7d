package logging

import app.navigation.RequestCallback

/**
 * Request callbacks that log what went wrong.
 */
object ErrorLogger {
    /**
     * Logs errors through Log2; results are not logged.
     */
    class Default : RequestCallback {
        override fun onResult(requestId: String, result: String) = Unit

        override fun onNetworkError(exception: Exception) {
            Log2.logException("ErrorLogger", exception)
        }

        override fun onUnexpectedError(exception: Exception) {
            Log2.logException("ErrorLogger", exception)
        }
    }
}
