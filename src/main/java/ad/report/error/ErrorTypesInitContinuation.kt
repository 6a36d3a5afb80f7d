package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorViewModel

internal class ErrorTypesInitContinuation(
    private val viewModel: AdReportErrorViewModel
) {
    suspend fun invokeSuspend() {
        // Runs initErrorTypes alone, without the loadConsent step ViewModelInitializer adds.
        viewModel.initErrorTypes()
    }
}
