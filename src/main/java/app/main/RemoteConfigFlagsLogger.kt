/*
 * Routes FlagsLogger output to Log2 under a single tag, each level one step higher: debug goes to
 * info, and info goes to warning.
 */
package app.main

import flags.FlagsLogger
import logging.Log2

object RemoteConfigFlagsLogger : FlagsLogger {
    override fun logDebug(message: String) {
        Log2.info("ChainedRemoteConfigFlagsProvider", message)
    }

    override fun logInfo(message: String) {
        Log2.warning("ChainedRemoteConfigFlagsProvider", message)
    }

    override fun logError(message: String?, throwable: Exception?) {
        // A null message is logged as an empty string.
        Log2.logErrorWithCause("ChainedRemoteConfigFlagsProvider", message ?: "", throwable)
    }
}
