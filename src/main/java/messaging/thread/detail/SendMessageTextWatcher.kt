/*
 * Forwards edits in the message field to the send view and signals when the field becomes empty.
 */
package messaging.thread.detail

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import it.mivenia.android.messaging.thread.presentation.SendMessageView

class SendMessageTextWatcher(
    private val view: SendMessageView,
    private val editText: EditText
) : TextWatcher{

    override fun afterTextChanged(editable: Editable?) {
        // The view always hears the new text first, with null turned into an empty string.
        view.onTextChanged(
            editable?.toString().orEmpty()
        )
        // On null or empty text, the field's own text is cleared before the view is told it was
        // cleared.
        if (editable == null || editable.isEmpty()) {
            editText.text.clear()

            view.onTextCleared()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
