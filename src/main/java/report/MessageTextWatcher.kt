/*
 * Text watcher that ignores the before-change and during-change callbacks. After each change, it
 * pushes the trimmed message into the view model and clears the message-loading flag.
 */
package report

import android.text.Editable
import android.text.TextWatcher
import it.mivenia.android.messaging.report.presentation.ReportUserFragment

class MessageTextWatcher(
    private val fragment: ReportUserFragment,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        with(fragment) {
            // Trimming keeps surrounding whitespace out of messageText. For example, "  hi " is
            // stored as "hi".
            val text = s.toString().trim()
            viewModel.isMessageLoading.value = false
            viewModel.messageText.value = text
        }
    }
}
