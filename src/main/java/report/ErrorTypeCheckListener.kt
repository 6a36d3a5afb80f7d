/*
 * Radio-group listener that reads the checked error type id on each change, stores the matching
 * type from the view model's UI state as selectedType, and then clears the type-loading flag.
 */
package report

import android.widget.RadioGroup
import it.mivenia.android.messaging.report.presentation.ReportUserFragment
import it.mivenia.android.messaging.report.presentation.ReportingUserBaseUiState

class ErrorTypeCheckListener(
    private val fragment: ReportUserFragment,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        group: RadioGroup?,
        checkedId: Int,
    ) {
        with(fragment) {
            val errorTypeId = binding.userReportingReasons.getCheckedErrorTypeId()
            // The cast throws ClassCastException if the current state is not a
            // ReportingUserBaseUiState.
            val uiState = viewModel.uiState.value as ReportingUserBaseUiState
            viewModel.selectedType.value =
                uiState.types.firstOrNull {
                    it.errorType.id == errorTypeId
                }
            viewModel.isTypeLoading.value = false
        }
    }
}
