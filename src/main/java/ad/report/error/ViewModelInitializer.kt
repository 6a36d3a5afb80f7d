package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportViewModel

internal class ViewModelInitializer(
    private val viewModel: AdReportViewModel
) {
    suspend fun initialize() {
        // Consent loading starts only after loadErrorTypes has returned.
        viewModel.loadErrorTypes()
        viewModel.loadConsent()
    }
}
