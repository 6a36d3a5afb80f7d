/*
 * Shows a note block as a vertical layout inflated into itself, and routes clicks on its add and
 * edit controls into one optional callback. The constructor inflates and binds the layout, then
 * registers this view as the click listener, and it also hands itself to the note view's read-all
 * listener. onClick forwards a click to the lambda set by setOnNoteViewClickListener.
 */
package it.mivenia.android.ad.detail.notes.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import it.mivenia.android.core.databinding.AdDetailNoteBinding
import lu.lorbevan.android.R
import notes.ReadAllClickListener

class AdDetailNoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), View.OnClickListener {
    internal val binding: AdDetailNoteBinding
    private var noteViewClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ad_detail_note, this)
        binding = AdDetailNoteBinding.bind(this)
        orientation = VERTICAL
        binding.addNoteView.setOnClickListener(this)
        binding.btnEditNote.setOnClickListener(this)
        binding.noteView.setOnReadAllClickListener(ReadAllClickListener(this))
    }

    override fun onClick(view: View) {
        noteViewClickListener?.let {
            // Clicks that arrive before a listener is set are dropped, and only these three ids
            // invoke the callback, so a click from any other view is ignored.
            when (view.id) {
                R.id.add_note_view,
                R.id.edit_note_view,
                R.id.btn_edit_note -> it()
            }
        }
    }

    /**
     * Set a click listener on note view.
     */
    fun setOnNoteViewClickListener(listener: () -> Unit) {
        noteViewClickListener = listener
    }
}
