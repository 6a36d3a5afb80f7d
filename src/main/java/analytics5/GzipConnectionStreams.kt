/*
 * Connection streams whose close disconnects first and then closes the input stream when present;
 * the output stream is not closed here.
 */
package analytics5

import java.io.InputStream
import java.net.HttpURLConnection
import java.util.zip.GZIPOutputStream

class GzipConnectionStreams(

    connection: HttpURLConnection,

    input: InputStream?,

    output: GZIPOutputStream

) : ConnectionStreams(
    connection = connection,
    input = input,
    output = output
) {

    override fun close() {
        super.close()

        input?.close()
    }

}
