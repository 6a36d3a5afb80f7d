/*
 * Connects the view model's userEmailState flow to the email input layout through the fragment's
 * collectErrorField, with the string resource asking for a valid email as the error text.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import lu.lorbevan.android.R

internal class EmailErrorCollector(
    private val fragment: AdReportErrorFragment
) {
    suspend fun collect() {
        val viewModel = fragment.viewModel
        val emailInputLayout = fragment.binding.emailInputLayout
        fragment.collectErrorField(
            viewModel.userEmailState,
            emailInputLayout,
            R.string._devi_inserire_una_email_valida
        )
    }
}
