/*
 * Makes an AnalyticsTracker on a Context that hands out the given SuperPropertiesPlugin as its
 * tracker backend.
 */
package analytics4

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics2.TrackerBackend

internal class AndroidAnalytics(
	context: Context,
	plugin: SuperPropertiesPlugin,
) : AnalyticsTracker(context) {
	/**
	 * SuperPropertiesContract extends TrackerBackend, so the plugin can be returned from
	 * getTracker as it is.
	 */
	private val plugin: SuperPropertiesContract = plugin

	override fun getTracker(): TrackerBackend = plugin
}
