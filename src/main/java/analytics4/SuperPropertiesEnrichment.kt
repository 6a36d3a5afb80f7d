/*
 * A Segment enrichment plugin holding a mutable map of super properties that is merged into every
 * track event. Alias, group, identify and screen events pass through unchanged.
 * SuperPropertiesPlugin and ReferrerUtmListener write to this map directly.
 */
package analytics4

import com.segment.analytics.kotlin.core.AliasEvent
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.GroupEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.ScreenEvent
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.Analytics
import app.json2.toJsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin

internal class SuperPropertiesEnrichment : EventPlugin {
	override val type: Plugin.Type get() = Plugin.Type.Enrichment

	override lateinit var analytics: Analytics

	/**
	 * Insertion-ordered and seeded with Channel set to App, so track events carry it unless it is
	 * removed.
	 */
	val properties = linkedMapOf<String, Any?>("Channel" to "App")

	override fun execute(event: BaseEvent) =
		when (event) {
			is TrackEvent -> enrichTrackEvent(event)

			is AliasEvent,
			is GroupEvent,
			is IdentifyEvent,
			is ScreenEvent,
			-> event
		}

	/**
	 * Works on a copy, so the incoming event stays unmodified. Map plus lets super properties
	 * override event properties with the same key: an event with Channel Web leaves with Channel
	 * App. Null values become JsonNull.
	 */
	private fun enrichTrackEvent(event: TrackEvent) =
		event.copy<TrackEvent>().also { event2 ->
			event2.properties =
				JsonObject(
					event.properties +
						buildJsonObject {
								properties.forEach { (key, value) ->
									put(key, value?.toJsonElement() ?: JsonNull)
								}
							},
				)
		}

	/**
	 * Leaves the properties map untouched, so super properties persist across an analytics reset.
	 */
	override fun reset() {}

	override fun setup(analytics: Analytics) {
		// No-op.
	}

	override fun flush() {}

	override fun update(
		settings: Settings,
		type: Plugin.UpdateType,
	) {
		super.update(settings, type)
	}
}
