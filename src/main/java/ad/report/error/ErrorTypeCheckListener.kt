/*
 * Keeps the report view model's pendingReason in step with the radio selection. On each change it
 * resets isSending, then looks up the ErrorType whose id matches the checked button, read from the
 * binding's errorTypes.
 */
package ad.report.error

import android.widget.RadioGroup
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

internal class ErrorTypeCheckListener(
    private val fragment: AdReportErrorFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val adReportViewModel = fragment.viewModel
        val checkedRadioButtonId = fragment.binding.errorTypes.getCheckedErrorTypeId()
        // clear error state
        adReportViewModel.isSending.value = false
        // find proper [ErrorType] by checked radio button id
        return adReportViewModel.errorTypesFlow.value.find {
            it.id == checkedRadioButtonId
        }.run {
            // update selected error type
            adReportViewModel.pendingReason.value = this
        }
    }
}
