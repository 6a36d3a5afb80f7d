/*
 * Each call creates a new AnalyticsPlugin wired to the given analytics instance.
 */
package analytics5

import com.segment.analytics.kotlin.core.a_2
import yg.AnalyticsPlugin

class StoreFactory(private val analytics: a_2) : () -> AnalyticsPlugin {

    override fun invoke() = AnalyticsPlugin().also {
        it.analytics = analytics
    }

}
