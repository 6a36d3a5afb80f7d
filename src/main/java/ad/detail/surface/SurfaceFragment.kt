/*
 * Shows a list of surface rows in a RecyclerView, built from the Consistency parcelable passed in
 * the arguments through SurfaceViewModel. onCreateView inflates the layout and creates the
 * binding, and onViewCreated reads that binding, so the two must run in that order. The
 * RecyclerView gets its layout, divider and adapter, then uiState is collected while the view is
 * started, pushing each state's footer and rows to the adapter. A scroll listener drives
 * animateToolbar, which runs at most one short animation at a time.
 */
package ad.detail.surface

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SplitRowBinding
import app.util.viewModelFactory
import animation.listeners.ValueAnimatorUpdater
import details.DetailFragment
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import ui.recycler.ListDividerDecoration
import r2.ViewFinder.findChildViewById

/**
 * Displays a list of features.
 *
 */
class SurfaceFragment : DetailFragment() {

    internal lateinit var adapter: FeatureSectionAdapter
    private lateinit var binding: SplitRowBinding

    /**
     * Created lazily on first access; the factory throws when the arguments hold no
     * "arg_consistency" parcelable.
     */
    val viewModel: SurfaceViewModel by viewModels {
        viewModelFactory(this) {
            val consistency =
                requireArguments().getParcelable<Consistency>("arg_consistency")
                    ?: throw UnsupportedOperationException("No consistency specified")
            SurfaceViewModel(consistency, getString(R.string._principali_e_accessorie))
        }
    }

    /**
     * Animates between [from] and [to], unless an animation is already running.
     */
    fun animateToolbar(from: Float, to: Float) {
        if (from == to) return
        // A null or finished animator lets a new one start; a call made mid-animation is dropped,
        // not queued.
        if (currentAnimator?.isRunning != true) {
            ValueAnimator.ofFloat(from, to).apply {
                duration = 100L
                addUpdateListener(ValueAnimatorUpdater(this@SurfaceFragment, 3))
                // Stored before start so that a call made during the animation sees it as running.
                currentAnimator = this
                start()
            }
        }
    }

    override fun getTitle() = getString(R.string._superficie)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.rightView as RecyclerView).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                ListDividerDecoration(
                    requireContext(),
                    R.drawable.searches_list_divider
                )
            )
            // Scrolling the list is what triggers animateToolbar.
            addOnScrollListener(ToolbarScrollListener(this@SurfaceFragment))
        }.also {
            adapter = FeatureSectionAdapter()
            (binding.rightView as RecyclerView).adapter = adapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, and the
            // StateFlow replays its latest state on each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collectLatest {
                        // The footer is set before setItems, so the rebind it starts shows it.
                        adapter.footer = it.footer
                        adapter.setItems(it.surfaceList)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LinearLayout {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_surfaces, container, false)
        val surfacesView = (findChildViewById(R.id.surfaces_view, view) as RecyclerView?)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.surfaces_view)
            )
        // The cast throws unless the layout's root is a LinearLayout.
        val layout = view as LinearLayout
        // Must be assigned here, since onViewCreated reads binding.rightView.
        binding = SplitRowBinding(layout, surfacesView, 0)
        return layout
    }

    companion object {
        private const val DEFAULT_INDEX = 0

    }
}
