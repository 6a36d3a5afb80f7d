/*
 * A Segment request factory that always uploads to the URL given at construction, ignoring the
 * apiHost argument.
 */
package analytics4

import com.segment.analytics.kotlin.core.RequestFactory
import java.net.HttpURLConnection

internal class CustomEndpointConnector(private val url: String) : RequestFactory() {
	override fun upload(apiHost: String): HttpURLConnection {
		return super.upload(url)
	}
}
