package notes

import it.mivenia.android.ad.detail.notes.presentation.AdDetailNoteView
import it.mivenia.android.widget.ReadAllAppTextView

/**
 * A tap on the note's "read all" opens the note like the view's edit button does.
 */
class ReadAllClickListener(private val view: AdDetailNoteView) : ReadAllAppTextView.OnReadAllClickListener {

    override fun onReadAllClick() {
        view.onClick(view.binding.btnEditNote)
    }
}
