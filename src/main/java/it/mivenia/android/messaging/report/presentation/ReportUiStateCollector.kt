/*
 * Shows the report screen's fixed state (participant name and the list of reasons) on the
 * fragment's views. collect() subscribes to the view model's uiState and hands each value to a
 * private FlowCollector. For every emission, that collector sets up the toolbar and then fills the
 * reasons list, working inside the fragment's scope. Each emission repeats the whole setup,
 * including setSupportActionBar and the listener registrations.
 */
package it.mivenia.android.messaging.report.presentation

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import theme.resolveColorOnSurfaceHighContrast
import theme.resolveColorOnSurfaceMediumContrast
import app.ui.ext.ToolbarElevationScrollListener

class ReportUiStateCollector(
    private val fragment: ReportUserFragment,
) {

    /**
     * Never returns on its own because a state flow does not complete; stopping collection
     * requires cancelling the caller's coroutine.
     */
    suspend fun collect() {
        fragment.viewModel.uiState.collect(ReportUiStateEmitter(fragment = fragment))
    }

    private class ReportUiStateEmitter(
        private val fragment: ReportUserFragment,
    ) : FlowCollector<ReportingUserBaseUiState> {

        override suspend fun emit(value: ReportingUserBaseUiState) {
            with(value) {
                fragment.run {
                    // The local functions capture both the emitted state and the fragment, so
                    // participantName is read from the state and binding from the fragment.
                    fun setupToolbar() {
                        (activity as? AppCompatActivity)?.let { activity ->
                            with(binding.toolbar) {

                                title = activity.getString(R.string._blocca_s, participantName)

                                setTitleTextColor(resolveColorOnSurfaceHighContrast(requireContext()))

                                activity.setSupportActionBar(this)

                                setNavigationIcon(R.drawable.ic_cross)

                                setNavigationIconTint(resolveColorOnSurfaceMediumContrast(requireContext()))

                                setNavigationOnClickListener {
                                    // Routing through the back dispatcher lets any registered back
                                    // callbacks run, just as on a system back.
                                    activity.onBackPressedDispatcher.onBackPressed()
                                }

                                binding.scrollView.setOnScrollChangeListener(
                                    ToolbarElevationScrollListener(
                                        toolbar = this,
                                        elevationPx = lazyViewModelFactory.value.toFloat()
                                    )
                                )
                            }
                        }
                    }

                    fun setupContent() {
                        with(binding.userReportingReasons) {
                            // Only the error types go to the view; the paired status stays in the
                            // view model for sending.
                            setErrorTypes(value.types.map { it.errorType })
                        }
                    }

                    setupToolbar()

                    setupContent()
                }
            }
        }
    }
}
