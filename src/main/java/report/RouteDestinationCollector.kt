/*
 * Collects the view model's route flow. On a back-with-result event, it sets RESULT_OK on the host
 * activity, dismisses the progress dialog and triggers back navigation. Other events are ignored.
 */
package report

import android.app.Activity
import it.mivenia.android.messaging.report.presentation.ReportUserFragment
import app.navigation.NavEvent

class RouteDestinationCollector(
    private val fragment: ReportUserFragment,
) {
    suspend fun collect() {
        with(fragment) {
            viewModel
                .routeFlow
                .collect {
                    when (it) {
                        is NavEvent.BackWithResult -> {
                            // Skipped entirely when the fragment has no activity.
                            activity?.run {
                                setResult(Activity.RESULT_OK)
                                progressDialog?.dismiss()
                                // Runs after setResult so the result is already set when
                                // navigation goes back.
                                onBackPressedDispatcher.onBackPressed()
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }
}
