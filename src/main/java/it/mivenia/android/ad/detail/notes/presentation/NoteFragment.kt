/*
 * Edits a note on a screen with a toolbar menu, backed by a NoteViewModel that is built lazily
 * from the ad id and starting note in the fragment arguments. onViewCreated sets the toolbar as
 * the action bar, registers this fragment as the menu provider, caps the text length and attaches
 * a text watcher. It then runs three collectors that push view model state and events into the
 * binding and the child fragment manager. The save and delete menu items start suspend calls on
 * the view model.
 */
package it.mivenia.android.ad.detail.notes.presentation

import analytics.braze.SearchUtils
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.ads.domain.AdRepositoryHolder
import com.google.gson.internal.c_2
import environment.EnvironmentHelperFactory
import app.util.isNotNullOrEmpty
import app.util.viewModelFactory
import it.mivenia.android.core.databinding.FragmentNoteBinding
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import notes.NoteTextWatcher
import app.notes.NoteViewModel
import notes.observeEvents
import notes.observeNote
import notes.observeSaveState
import app.service.ServiceHolder

class NoteFragment : Fragment(R.layout.fragment_note), MenuProvider {

    companion object {
        const val ARG_AD_ID = "arg_ad_id"
        const val ARG_NOTE = "arg_note"
        const val EXTRA_NOTE = "note"
        private const val STATE_NOTE = "state_note"
        private const val NOTE_LENGTH = 500
    }

    private val binding by c_2.f0(this, { fragment: Fragment -> FragmentNoteBinding.bind(fragment.requireView()) }, { })
    /**
     * The factory runs on first access, so the arguments must already be set by then; if the
     * arguments are null, both the note and the ad id are passed as null.
     */
    val viewModel by viewModels<NoteViewModel> {
        viewModelFactory(this) {
            // Both holders share the same environment instance
            val environment = EnvironmentHelperFactory.create(requireContext())
            NoteViewModel(
                    ServiceHolder(environment),
                    AdRepositoryHolder(environment),
                    arguments?.getString(ARG_NOTE),
                    arguments?.getString(ARG_AD_ID)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_NOTE, binding.etNote.text.toString())
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_note_fragment, menu)
        val deleteMenuItem = menu.findItem(R.id.action_delete)
        val note: String? = arguments?.getString(ARG_NOTE)
        // Delete is hidden when the starting note is null or empty, as with a new note. This is
        // decided only from the arguments, not from text typed later.
        if (note.isNotNullOrEmpty().not()) {
            deleteMenuItem.isVisible = false
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // Nothing to do here for the moment
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_save -> {
                // Launched on viewModelScope rather than the view's scope, so the call outlives
                // the view being destroyed. The item is reported as handled at once, before the
                // call finishes.
                viewModel.viewModelScope.launch { viewModel.saveNote() }
                true
            }
            R.id.action_delete -> {
                viewModel.viewModelScope.launch { viewModel.deleteNote() }
                true
            }
            else -> false
        }
    }

    override fun onMenuClosed(menu: Menu) {
        // Nothing to do here for the moment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so a
            // recreated view does not register the menu twice.
            addMenuProvider(this@NoteFragment, viewLifecycleOwner)
            supportActionBar?.apply {
                binding.toolbar.setNavigationIcon(R.drawable.ic_cross)
                binding.toolbar.setNavigationIconTint(SearchUtils.resolveColorOnSurfaceMediumContrast(requireContext()))
                // Finishes the host activity directly, and nothing on this path saves the note
                // first.
                binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
                setDisplayShowTitleEnabled(false)
            }
        }
        binding.etNote.filters = arrayOf(InputFilter.LengthFilter(NOTE_LENGTH))
        binding.etNote.addTextChangedListener(NoteTextWatcher(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view falls below STARTED and relaunched on the
            // next start, so a stopped screen gets no updates.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.observeNote(binding) }
                launch { viewModel.observeSaveState(childFragmentManager) }
                launch { viewModel.observeEvents(binding) }
            }
        }
    }
}
