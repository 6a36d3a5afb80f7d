/*
 * Hosts NoteFragment, copying the ad id and note string extras from the launching intent into the
 * fragment's arguments under the same keys.
 */
package it.mivenia.android.ad.detail.notes.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import base.BaseActivity

class NoteActivity : BaseActivity() {

    override fun createFragment(): Fragment = NoteFragment().apply {
        arguments = bundleOf(
                NoteFragment.ARG_AD_ID to intent.getStringExtra(NoteFragment.ARG_AD_ID),
                NoteFragment.ARG_NOTE to intent.getStringExtra(NoteFragment.ARG_NOTE)
        )
    }
}
