/*
 * Result callback for a deferred publish: it tracks the access event only when given false, queues
 * the publish action on the activity's lifecycle scope until the activity is started, and returns
 * false.
 */
package app.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.listing.ListingDataAlt

class PublishAccessResultHandler(
    private val publishAccessEvent: ListingDataAlt,
    private val activity: ComponentActivity,
    private val publishAction: () -> Unit
) : (Boolean) -> Boolean {
    private val accessEvent: AnalyticsSink =
        AnalyticsManager

    override fun invoke(hasResult: Boolean): Boolean {
        // Track the access event only on a negative result
        if (!hasResult) {
            accessEvent.track(publishAccessEvent)
        }

        activity.lifecycleScope.launchWhenStarted {
            publishAction()
        }
        return false
    }
}
