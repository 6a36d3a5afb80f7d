/*
 * A function object that sets the host, automatic tracking flags and batching on a Segment
 * Configuration.
 */
package analytics4

import com.segment.analytics.kotlin.core.Configuration as Configuration2

internal class ConfigureAnalytics(private val apiHost: String) : (Configuration2) -> Unit {
	override fun invoke(configuration: Configuration2) {
		with(configuration) {
			this.apiHost = this@ConfigureAnalytics.apiHost
			collectDeviceId = true
			trackApplicationLifecycleEvents = true
			trackDeepLinks = true
			// A batch is uploaded once three events are queued, or when the ten-unit interval
			// passes.
			flushAt = 3
			flushInterval = 10
			// Uploads go to the same host, whatever apiHost the library passes in.
			requestFactory = CustomEndpointConnector(this@ConfigureAnalytics.apiHost)
		}
	}
}
