package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorViewModel

internal class ViewModelInitializer(
    private val viewModel: AdReportErrorViewModel
) {
    suspend fun initialize() {
        // Consent loading starts only after initErrorTypes has returned.
        viewModel.initErrorTypes()
        viewModel.loadConsent()
    }
}
