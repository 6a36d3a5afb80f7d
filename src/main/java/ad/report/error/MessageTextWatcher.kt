/*
 * Pushes every edit of the message field into the view model as trimmed text.
 */
package ad.report.error

import android.text.Editable
import android.text.TextWatcher
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment

class MessageTextWatcher(
    private val fragment: AdReportErrorFragment
) : TextWatcher {
    /**
     * Leading and trailing spaces are dropped, so a message of only spaces is stored as empty;
     * each edit also sets messageValid back to false.
     */
    override fun afterTextChanged(s: Editable?) {
        val viewModel = fragment.viewModel
        val trimmedText = s.toString().trim()
        viewModel.messageText.value = trimmedText
        viewModel.messageValid.value = false
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
