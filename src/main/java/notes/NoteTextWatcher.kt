package notes

import android.text.Editable
import android.text.TextWatcher
import it.mivenia.android.ad.detail.notes.presentation.NoteFragment

/**
 * Copies every edit of the note field into the view model's text, which the save button saves.
 */
class NoteTextWatcher(private val fragment: NoteFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.noteTextState.value = s?.toString() ?: ""
    }
}
