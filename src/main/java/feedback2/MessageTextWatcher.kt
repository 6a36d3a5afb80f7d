/*
 * Pushes each edit of the message field into the fragment's view model as descriptionState,
 * without trimming.
 */
package feedback2

import android.text.Editable
import android.text.TextWatcher

class MessageTextWatcher(private val feedbackFragment: SendFeedbackFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val newDescriptionState = s.toString()
        // Any edit, even one that empties the field, turns the message error off until
        // submitFeedback sets it again.
        feedbackFragment.viewModel.descriptionClearedState.value = false
        feedbackFragment.viewModel.descriptionState.value = newDescriptionState
    }
}
