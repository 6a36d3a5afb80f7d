/*
 * Applies each error-type UI state to the fragment's errorTypes view. It sets the validation
 * message when isError is true and clears it otherwise, then marks the selected type.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

class ErrorTypeEmitter(
    private val fragment: AdReportErrorFragment
) : FlowCollector<ErrorTypeUiState> {

    override suspend fun emit(value: ErrorTypeUiState) {
        if (value.isError) {
            fragment.binding.errorTypes.error =
                fragment.getString(R.string._seleziona_il_tipo_di_errore)
        } else {
            fragment.binding.errorTypes.error = null
        }

        // Runs after the error update in both branches, and passes null when no type is selected.
        fragment.binding.errorTypes.checkErrorType(value.selectedType?.id)
    }
}
