// Stand-in for the Sentry SDK's asynchronous transport (b_2) and its envelope sender (b_3): only
// the path to the client report recorder and the logger, which the sender's failure callbacks use,
// and the sender's envelope are kept; the stand-in recorder keeps nothing.
package io.sentry.transport

import io.sentry.ILogger
import io.sentry.NoOpLogger
import io.sentry.clientreport.d_2
import io.sentry.n2_2

class b_2(@JvmField val c: Options) {
    class Options(val clientReportRecorder: Recorder, val logger: ILogger = NoOpLogger.getInstance())

    class Recorder {
        /** Records an envelope lost for the given reason. */
        fun b(reason: d_2, envelope: n2_2) {}
    }

    inner class b_3 {
        /** The envelope this sender sends. */
        lateinit var a: n2_2

        @Suppress("PropertyName")
        val `this$0`: b_2 get() = this@b_2
    }
}
