package analytics4

import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.UserInfo
import com.segment.analytics.kotlin.core.a_2
import com.segment.analytics.kotlin.core.c_2
import com.segment.analytics.kotlin.core.d_2
import analytics5.FlushAction
import app.json2.JsonEncoder
import app.referrer.ReferrerListener
import kotlinx.coroutines.launch
import logging.Log2
import java.util.UUID

/**
 * Keeps super properties in an enrichment plugin that adds them to every track event.
 */
class SuperPropertiesPlugin(
	referrerListener: ReferrerListener,
	private val analytics: a_2,
) : SuperPropertiesContract {
	internal val store = SuperPropertiesEnrichment()

	init {
		analytics.h().a(store)
		// Referrer and UTM values arrive later and never overwrite properties set before them.
		referrerListener.onResult(ReferrerUtmListener(this))
	}

	override fun clear() {
		// Replaces the user info with a fresh random id and no user.
		val id = UUID.randomUUID().toString()
		with(analytics) {
			e = UserInfo(id, null, null)
			with(b) {
				b().launch(d(), block = d_2(analytics, id, null))
			}
		}
	}

	override fun setSuperProperties(properties: Map<String, Any?>) {
		Log2.debug(TAG, "Registering super properties: $properties")
		val store = store
		// Existing keys are overwritten; null values are kept here, unlike in trackEvent.
		store.properties.putAll(properties)
	}

	override fun removeProperties(keys: List<String>) {
		Log2.debug(TAG, "Unregistering super properties: $keys")
		val store = store
		// Keys that are not present are ignored.
		store.properties.keys.removeAll(keys.toSet())
	}

	override fun trackEvent(
		name: String,
		properties: Map<String, Any?>,
	) {
		analytics.j(
			name,
			r0.e_2()
				.apply {
					properties.forEach { (key, value) ->
						if (value == null) return@forEach
						d(key, JsonEncoder.toJsonElement(value))
					}
				}.b(),
		)
	}

	override fun trackScreen(
		userId: String,
		properties: LinkedHashMap<String, Any?>,
	) {
		// Does nothing when userId already matches the current user id, so repeated calls don't
		// identify again.
		if (userId == analytics.e.userId) return
		val properties =
			r0.e_2()
				.apply {
					properties.forEach { (key, value) ->
						if (value == null) return@forEach
						d(key, JsonEncoder.toJsonElement(value))
					}
				}.b()
		with(analytics) {
			with(b) {
				b().launch(d(), block = c_2(analytics, userId, properties, null))
			}
			i(IdentifyEvent(userId, properties))
		}
	}

	override fun flush() {
		analytics.h().b(FlushAction.FLUSH)
	}

	companion object {
		internal const val TAG = "SuperPropertiesPlugin"
	}
}
