/*
 * Shows a pager of gallery items whose lists, start position and item type come from an arguments
 * bundle built by the companion factories. The ViewModel is created from those arguments, and its
 * UI state is collected while the view is started to set up the gallery view and register
 * listeners. Interaction, page-change and orientation listeners are picked up from the host
 * context or parent fragment on attach. Orientation is pushed to them when the view is created and
 * on every configuration change, and the listeners are unregistered again when the view is
 * destroyed.
 */
package it.mivenia.android.media.gallery

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.internal.c_2
import app.gallery.GalleryInteractionListener
import app.gallery.GalleryViewModel
import app.gallery.GalleryViewModelFactory
import gallery.ItemsSink
import app.imagelist.ImageCollection
import it.mivenia.android.core.databinding.FragmentAdGalleryBinding
import kotlinx.coroutines.launch
import lu.lorbevan.android.R
import media.youtube.VideoPagerAdapter

/**
 * The layout passed in must still bind as FragmentAdGalleryBinding, since the binding always reads
 * galleryView from it.
 */
open class GalleryFragment(
    layoutId: Int = R.layout.fragment_ad_gallery,
) : Fragment(layoutId), GalleryView.OnItemChangeListener {
    /**
     * Only a host context implementing this is notified; onItemChanged forwards each item change
     * from the gallery view to it.
     */
    interface PageChangeListener {
        fun onPageChanged(previousPosition: Int, currentPosition: Int)
    }

    /**
     * Receives Vertical in portrait and Horizontal in landscape, as chosen in applyConfiguration.
     */
    interface OnOrientationChangeListener {
        fun onOrientationChanged(gestureType: GestureType)
    }

    // The binding needs no extra cleanup when it is released.
    private val binding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentAdGalleryBinding.bind(fragment.requireView()) },
        {},
    )
    /**
     * The factory lambda runs only when the ViewModel is first created, and requireArguments
     * throws if the fragment was made without an arguments bundle. Missing lists become empty and
     * missing ints become 0, so a bare bundle yields an empty gallery at position 0 with item type
     * 0.
     */
    private val viewModel: GalleryViewModel by viewModels {
        requireArguments().let { bundle ->
            val items = bundle.getStringArrayList(ITEMS_ARGS).orEmpty()
            val thumbs = bundle.getStringArrayList(THUMBS_ARGS).orEmpty()
            val imageLabels = bundle.getStringArrayList(IMAGE_LABELS_ARGS).orEmpty()
            val startPosition = bundle.getInt(START_POSITION_ARGS, 0)
            val itemType = bundle.getInt(ITEM_TYPE_ARGS, 0)

            GalleryViewModelFactory {
                GalleryViewModel(
                    itemType = itemType,
                    startPosition = startPosition,
                    items = items,
                    thumbs = thumbs,
                    imageLabels = imageLabels,
                )
            }
        }
    }
    /**
     * Stays null unless the attaching context implements the interface.
     */
    private var galleryListener: GalleryInteractionListener? = null
    private var pageChangeListener: PageChangeListener? = null
    /**
     * Cleared in onDestroyView and filled again only by onAttach.
     */
    private val orientationListeners: ArrayList<OnOrientationChangeListener> = arrayListOf()

    /**
     * The first value names the gallery (its item type: 0 photos, 200 floor plans), as the host
     * tells its galleries apart by it.
     */
    override fun onItemChanged(position: Int) =
        pageChangeListener?.onPageChanged(viewModel.uiState.value.itemType, position) ?: Unit

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // The checks are independent, so a host may fill any combination of listeners.
        if (context is GalleryInteractionListener) {
            galleryListener = context
        }

        if (context is PageChangeListener) {
            pageChangeListener = context
        }

        when {
            // The first match wins, so a context listener is preferred over the parent fragment
            // and at most one listener is added per attach.
            context is OnOrientationChangeListener -> {
                orientationListeners.add(context)
            }
            parentFragment is OnOrientationChangeListener -> {
                orientationListeners.add(parentFragment as OnOrientationChangeListener)
            }
        }
    }

    final override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        applyConfiguration(configuration)
    }

    final override fun onDestroyView() {
        // Runs before super.onDestroyView so the binding still refers to a live view.
        binding.galleryView.removeOnPageChangeListener()
        binding.galleryView.removeItemChangeListener(this)
        orientationListeners.clear()
        galleryListener?.let {
            binding.galleryView.removeItemZoomListener(it)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels collection on stop and restarts it on start, so initGallery
        // runs again after each restart as well as on each new state.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { uiState ->
                        with(binding.galleryView) {
                            // Item type 100 pages videos
                            if (uiState.itemType == 100) {
                                // Set before initGallery so the items go to the video adapter,
                                // whose pages are child fragments tied to this fragment's
                                // lifecycle.
                                adapter = VideoPagerAdapter(childFragmentManager, lifecycle)
                            }
                            initGallery(
                                items = uiState.items,
                                thumbs = uiState.thumbs,
                                imageLabels = uiState.imageLabels,
                                startPosition = uiState.itemPosition,
                            )
                            addItemChangeListener(this@GalleryFragment)

                            // Zoom events are wired only when the adapter implements ItemsSink.
                            if (adapter is ItemsSink) {
                                galleryListener?.let(::addItemZoomListener)
                            }
                        }
                    }
                }
            }
        }

        // Runs at once in onViewCreated, whereas onConfigurationChanged fires only on later
        // changes.
        applyConfiguration(resources.configuration)
    }

    fun dispatchOrientation(gestureType: GestureType) {
        orientationListeners.forEach { it.onOrientationChanged(gestureType) }
    }

    open fun applyConfiguration(configuration: Configuration) {
        binding.galleryView.dispatchConfigurationChanged(configuration)

        // Any other orientation value, such as undefined, dispatches nothing.
        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> dispatchOrientation(GestureType.Vertical)
            Configuration.ORIENTATION_LANDSCAPE -> dispatchOrientation(GestureType.Horizontal)
        }
    }

    companion object {
        private const val ITEMS_ARGS = "items_args"
        private const val THUMBS_ARGS = "thumbs_args"
        private const val IMAGE_LABELS_ARGS = "image_labels_args"
        private const val START_POSITION_ARGS = "start_position_args"
        private const val ITEM_TYPE_ARGS = "item_type_args"

        /**
         * Fixes item type 0 and writes no image labels, so the ViewModel gets an empty label list.
         */
        fun newInstance(
            startPosition: Int,
            items: ArrayList<String>,
            thumbs: ArrayList<String>,
        ) = GalleryFragment().apply {
            arguments = bundleOf(
                ITEMS_ARGS to items,
                THUMBS_ARGS to thumbs,
                START_POSITION_ARGS to startPosition,
                ITEM_TYPE_ARGS to 0
            )
        }

        /**
         * For video models thumbs and labels are stored as null and read back as empty lists.
         * Otherwise empty thumbs fall back to the items, so a model with three items and no thumbs
         * shows those three strings as thumbnails.
         */
        fun newInstanceFromModel(galleryModel: ImageCollection): GalleryFragment {
            return GalleryFragment().apply {
                arguments = bundleOf(
                    ITEMS_ARGS to ArrayList(galleryModel.items),
                    THUMBS_ARGS to if (!galleryModel.isVideo) ArrayList(galleryModel.thumbs.ifEmpty { galleryModel.items }) else null,
                    IMAGE_LABELS_ARGS to if (!galleryModel.isVideo) ArrayList(galleryModel.imageLabels) else null,
                    START_POSITION_ARGS to galleryModel.width,
                    ITEM_TYPE_ARGS to galleryModel.height,
                )
            }
        }
    }
}
