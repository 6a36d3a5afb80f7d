/*
 * Carries out navigation events for the report screen. Privacy and Terms open the sliding web view
 * with its default or alternate URL, BackToAd closes the screen with an OK result, and any other
 * event is ignored.
 */
package ad.report.error

import android.app.Activity
import app.navigation.BackToAd
import app.navigation.NavEvent
import app.navigation.Privacy
import app.navigation.Terms
import app.ui.ext.startActivityWithTransition
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import kotlinx.coroutines.flow.FlowCollector

class RouteEventEmitter(
    private val fragment: AdReportErrorFragment
) : FlowCollector<NavEvent> {

    override suspend fun emit(value: NavEvent) {
        when (value) {
            Privacy -> {
                // requireContext throws if the fragment is no longer attached when the event
                // arrives.
                fragment.startActivityWithTransition(
                    WebViewSlidingActivity.createIntentWithDefaultUrl(
                        fragment.requireContext()
                    )
                )
            }

            Terms -> {
                fragment.startActivityWithTransition(
                    WebViewSlidingActivity.createIntentWithAltUrl(
                        fragment.requireContext()
                    )
                )
            }
            BackToAd -> {
                // The result is set before the back press so the caller receives RESULT_OK. With
                // no activity, both calls are skipped.
                fragment.activity?.setResult(Activity.RESULT_OK)
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> Unit
        }
    }
}
