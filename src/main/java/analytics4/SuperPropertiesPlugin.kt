/*
 * A tracker backend over a Segment Analytics instance. On construction it adds an enrichment store
 * to the instance and registers a referrer listener that writes UTM values into that store.
 * Setting or removing super properties changes the store, so the change applies to all later track
 * events. Event and screen calls drop null values before converting the rest to JSON.
 */
package analytics4

import com.segment.analytics.kotlin.core.Analytics
import app.json2.toJsonElement
import app.referrer.ReferrerListener
import kotlinx.serialization.json.buildJsonObject
import logging.Log2

class SuperPropertiesPlugin(
	referrerListener: ReferrerListener,
	private val analytics: Analytics,
) : SuperPropertiesContract {
	internal val store = SuperPropertiesEnrichment()

	init {
		analytics.add(store)
		referrerListener.onResult(ReferrerUtmListener(this))
	}

	override fun clear() {
		// Replaces the user info with a fresh random id and no user.
		analytics.reset()
	}

	override fun setSuperProperties(properties: Map<String, Any?>) {
		Log2.debug(TAG, "Registering super properties: $properties")
		val store = store
		// putAll overwrites existing keys, unlike the referrer listener, which only adds absent
		// ones.
		store.properties.putAll(properties)
	}

	override fun removeProperties(keys: List<String>) {
		Log2.debug(TAG, "Unregistering super properties: $keys")
		val store = store
		// Removing from the key set removes the entries, and keys that are not present are
		// ignored.
		store.properties.keys.removeAll(keys.toSet())
	}

	override fun trackEvent(
		name: String,
		properties: Map<String, Any?>,
	) {
		analytics.track(
			name,
			buildJsonObject {
					properties.forEach { (key, value) ->
						if (value == null) return@forEach
						put(key, value.toJsonElement())
					}
				},
		)
	}

	override fun trackScreen(
		userId: String,
		properties: LinkedHashMap<String, Any?>,
	) {
		// If the id already matches the current user, the call returns early and no traits are
		// sent again.
		if (userId == analytics.userId()) return
		val properties =
			buildJsonObject {
					properties.forEach { (key, value) ->
						if (value == null) return@forEach
						put(key, value.toJsonElement())
					}
				}
		// The screen call is reported as an identify, with the non-null properties sent as traits.
		analytics.identify(userId, properties)
	}

	override fun flush() {
		analytics.flush()
	}

	companion object {
		internal const val TAG = "SuperPropertiesPlugin"
	}
}
