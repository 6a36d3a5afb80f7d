/*
 * Pushes each edit of the email field, trimmed, into the fragment's view model as emailState.
 */
package feedback2

import android.text.Editable
import android.text.TextWatcher

class EmailTextWatcher(private val feedbackFragment: SendFeedbackFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val newEmailState = s.toString().trim()
        // Clearing the flag on every edit hides the email error until the next submit revalidates.
        feedbackFragment.viewModel.emailClearedState.value = false
        feedbackFragment.viewModel.emailState.value = newEmailState
    }
}
