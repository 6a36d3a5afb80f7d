/*
 * Hands the view model's userNameState, the name input layout and its message resource to the
 * fragment's collectErrorField.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import lu.lorbevan.android.R

internal suspend fun NameFieldCollector(fragment: AdReportErrorFragment) {
    with(fragment) {
        collectErrorField(
            viewModel.userNameState,
            binding.nameInputLayout,
            R.string._inserire_un_nome
        )
    }
}
