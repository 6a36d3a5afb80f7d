/*
 * Pairs an HTTP connection with an optional input stream and a gzip output stream; the base close
 * only disconnects, leaving streams open.
 */
package analytics5

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPOutputStream

abstract class ConnectionStreams(

    val connection: HttpURLConnection,

    val input: InputStream?,

    output: GZIPOutputStream

) : Closeable {

    val output: OutputStream = output

    override fun close() {
        connection.disconnect()
    }

}
