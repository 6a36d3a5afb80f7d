/*
 * Handles navigation events from the feedback view model. Only BackWithResult is acted on: the
 * host activity's result is set to OK and back navigation is triggered. Every other event is
 * ignored.
 */
package feedback2

import app.navigation.NavEvent
import kotlinx.coroutines.flow.FlowCollector

internal class RouteResultCollector(
    private val fragment: SendFeedbackFragment,
) : FlowCollector<NavEvent> {
    override suspend fun emit(value: NavEvent) {
        if (value === NavEvent.BackWithResult) {
            val activity: androidx.fragment.app.FragmentActivity = fragment.requireActivity()
            // The result is recorded before back handling runs, so it is already set when the
            // screen closes.
            activity.setResult(android.app.Activity.RESULT_OK)
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
