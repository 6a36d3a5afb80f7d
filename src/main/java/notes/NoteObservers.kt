package notes

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.navigation.BackToAdWithResult
import app.notes.NoteViewModel
import it.mivenia.android.ad.detail.notes.presentation.NoteFragment
import it.mivenia.android.core.databinding.FragmentNoteBinding

/**
 * Puts the note text into the field; the field's own edits come back equal and are not set again,
 * so the cursor stays where the user types.
 */
suspend fun NoteViewModel.observeNote(binding: FragmentNoteBinding) {
    noteTextState.collect { text ->
        if (binding.etNote.text?.toString() != text) {
            binding.etNote.setText(text)
            binding.etNote.setSelection(text.length)
        }
    }
}

/**
 * Back to the ad once the note is saved or deleted: the activity finishes with the note as result.
 */
suspend fun NoteViewModel.observeEvents(binding: FragmentNoteBinding) {
    routeFlow.collect { event ->
        if (event is BackToAdWithResult) {
            val activity = binding.root.context as? Activity ?: return@collect
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(NoteFragment.EXTRA_NOTE, event.note))
            activity.finish()
        }
    }
}

/**
 * Shows a progress dialog while a save runs.
 */
suspend fun NoteViewModel.observeSaveState(fragmentManager: FragmentManager) {
    saveState.collect { saving ->
        val shown = fragmentManager.findFragmentByTag(SavingNoteDialog.TAG) as? DialogFragment
        if (saving && shown == null) {
            SavingNoteDialog().show(fragmentManager, SavingNoteDialog.TAG)
        } else if (!saving) {
            shown?.dismissAllowingStateLoss()
        }
    }
}

class SavingNoteDialog : DialogFragment() {
    companion object {
        const val TAG = "saving_note"
    }

    init {
        isCancelable = false
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?) = ProgressDialog(requireContext()).apply { isIndeterminate = true }
}
