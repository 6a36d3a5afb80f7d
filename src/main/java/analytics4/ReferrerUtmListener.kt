/*
 * Turns install referrer details into referrer and UTM properties and adds them to the shared
 * enrichment store. Null values are dropped, and a key is written only if it is still absent, so
 * the first value seen is kept.
 */
package analytics4

import app.referrer.ReferrerCallback
import app.referrer.ReferrerDetails2
import logging.Log2

class ReferrerUtmListener(
	private val plugin: SuperPropertiesPlugin,
) : ReferrerCallback {
	override fun onReferrerDetails(details: ReferrerDetails2) {
		// Null values are filtered out first, so the !! below cannot throw.
		val properties =
			mapOf(
				"referrer" to details.installReferrer,
				"utm_campaign" to details.utmDetails.utmCampaign,
				"utm_content" to details.utmDetails.utmContent,
				"utm_id" to details.utmDetails.utmId,
				"utm_medium" to details.utmDetails.utmMedium,
				"utm_source" to details.utmDetails.utmSource,
				"utm_term" to details.utmDetails.utmTerm,
			)
				.filterValues { it != null }
				.mapValues { it.value!! }
		val store = plugin.store
		Log2.debug(SuperPropertiesPlugin.TAG, "Registering super properties once: $properties")
		// Already registered properties keep their current value.
		properties.forEach { (key, value) ->
			if (!store.properties.containsKey(key)) {
				// Writes straight into the enrichment map, so the value is merged into later track
				// events.
				store.properties[key] = value
			}
		}
	}
}
