/*
 * Opens NoteActivity for an ad id and note through a clear-top intent, and turns the activity's
 * result into a NoteResult.
 */
package it.mivenia.android.ad.detail.notes.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.main.BaseActivity
import notes.NoteInput
import notes.NoteResult

class NoteResultContract : ActivityResultContract<NoteInput, NoteResult?>() {
    override fun createIntent(context: Context, input: NoteInput): Intent {
        return BaseActivity.BaseActivityIntents.newClearTopIntent(context, NoteActivity::class.java)
                .putExtra(NoteFragment.ARG_AD_ID, input.adId)
                .putExtra(NoteFragment.ARG_NOTE, input.note)
    }

    /**
     * Returns null for a code other than OK, for a missing intent, or for an OK intent without the
     * note extra. An extra that is present but holds null still gives NoteResult(null).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): NoteResult? = when {
        resultCode == Activity.RESULT_OK && intent != null -> when {
            intent.hasExtra(NoteFragment.EXTRA_NOTE) -> NoteResult(intent.getStringExtra(NoteFragment.EXTRA_NOTE))
            else -> null
        }
        else -> null
    }
}
