/*
 * Connects the view model's messageState flow to the message input layout through the fragment's
 * collectErrorField, with the string resource asking for a message as the error text.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import lu.lorbevan.android.R

internal class MessageErrorCollector(
    private val fragment: AdReportErrorFragment
) {
    suspend fun collect() {
        val viewModel = fragment.viewModel
        val messageInputLayout = fragment.binding.messageInputLayout
        fragment.collectErrorField(
            viewModel.messageState,
            messageInputLayout,
            R.string._inserire_un_messaggio
        )
    }
}
