/*
 * Mirrors the view model's consentState flow onto the privacy consent checkbox in the fragment's
 * contact form. collect suspends until that flow completes, so it has to run inside a coroutine.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.flow.FlowCollector

internal class CheckboxStateCollector(
    private val fragment: AdReportErrorFragment
) {
    suspend fun collect() {
        val viewModel = fragment.viewModel
        viewModel.consentState.collect(CheckboxStateEmitter(fragment))
    }

    private class CheckboxStateEmitter(
        private val fragment: AdReportErrorFragment
    ) : FlowCollector<CheckBoxUiState> {
        override suspend fun emit(value: CheckBoxUiState) {
            // The checkbox is looked up again for every emitted value rather than cached.
            val checkBox = fragment.binding.contactFormLayout.privacyConsentCheckbox as ImmoCheckBox
            checkBox.setChecked(value.value)
            if (value.isError) {
                checkBox.setError(null)
            }
        }
    }
}
