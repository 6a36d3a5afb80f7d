/*
 * Collects the view model's typeUiState flow and mirrors each state onto the error-type radio
 * group. The loading state shows a required-field error, the select state checks the chosen type,
 * and the empty state changes nothing.
 */
package report

import it.mivenia.android.messaging.report.presentation.ReportUserFragment
import it.mivenia.android.messaging.report.presentation.TypeUiState
import lu.lorbevan.android.R

class ErrorTypeCollector(
    private val fragment: ReportUserFragment,
) {
    /**
     * Suspends while collecting, so it has to run in its own coroutine.
     */
    suspend fun collect() {
        with(fragment.viewModel) {
            typeUiState.collect {
                with(fragment) {
                    when (it) {
                        TypeUiState.TypeUiStateEmpty -> {
                        }

                        TypeUiState.TypeUiStateLoading -> {
                            binding
                                .userReportingReasons.error = getString(R.string._campo_obbligatorio)
                        }

                        is TypeUiState.Select -> {
                            // The !! throws NullPointerException if the selected error type has no
                            // id.
                            binding.userReportingReasons.checkErrorType(
                                it.selectedType.errorType.id!!,
                            )
                        }
                    }
                }
            }
        }
    }
}
