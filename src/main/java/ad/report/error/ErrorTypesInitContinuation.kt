package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportViewModel

internal class ErrorTypesInitContinuation(
    private val viewModel: AdReportViewModel
) {
    suspend fun invokeSuspend() {
        // Runs loadErrorTypes alone, without the loadConsent step ViewModelInitializer adds.
        viewModel.loadErrorTypes()
    }
}
