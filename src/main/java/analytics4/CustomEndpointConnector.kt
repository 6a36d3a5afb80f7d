package analytics4

import com.segment.analytics.kotlin.core.i_2
import java.net.HttpURLConnection

internal class CustomEndpointConnector(private val url: String) : i_2() {
	/**
	 * Ignores the requested host and always connects to the configured url.
	 */
	override fun b(apiHost: String): HttpURLConnection {
		return super.b(url)
	}
}
