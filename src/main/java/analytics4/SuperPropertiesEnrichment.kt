package analytics4

import com.segment.analytics.kotlin.core.AliasEvent
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.GroupEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.ScreenEvent
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.a_2
import app.json2.JsonEncoder
import kotlinx.serialization.json.JsonObject
import yg.f_2
import yg.h_2

internal class SuperPropertiesEnrichment : f_2 {
	override val type: h_2.b_2 get() = h_2.b_2.Enrichment

	/**
	 * Starts with Channel=App; setSuperProperties may overwrite it and removeProperties may drop
	 * it.
	 */
	val properties = linkedMapOf<String, Any?>("Channel" to "App")

	/**
	 * Only track events are enriched; other types pass through unchanged.
	 */
	override fun executeEvent(event: BaseEvent) =
		when (event) {
			is TrackEvent -> enrichTrackEvent(event)

			is AliasEvent,
			is GroupEvent,
			is IdentifyEvent,
			is ScreenEvent,
			-> event
		}

	/**
	 * On a key clash the super property wins, because the right-hand map of + takes precedence; an
	 * event with Channel=Web ends up with App.
	 */
	private fun enrichTrackEvent(event: TrackEvent) =
		event.b().also { event2 ->
			(event2 as TrackEvent).a =
				JsonObject(
					event.a +
						r0.e_2()
							.apply {
								properties.forEach { (key, value) ->
									d(key, JsonEncoder.toJsonElement(value))
								}
							}.b(),
				)
		}

	override fun a() {}

	override fun c(analytics: a_2) {
		// No-op.
	}

	override fun flush() {}

	override fun g(
		settings: Settings,
		type: h_2.c_2,
	) {
		h_2.a_2.a(settings, type)
	}
}
