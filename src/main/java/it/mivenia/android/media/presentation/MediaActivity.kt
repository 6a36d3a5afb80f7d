/*
 * Hosts a MediaFragment in a single fragment container and, on closing, returns the gallery
 * positions the user reached. The view model is built from the intent extras "items", "adInfo" and
 * "tab_position". Two collectors run under the lifecycle. One replaces the MediaFragment whenever
 * the tab item list changes. The other waits for isFinishing, then sets the result and closes the
 * activity. Back presses and finish() only raise isFinishing, so both route closing through that
 * collector, while page and tab callbacks from the fragments write into the view model's state.
 */
package it.mivenia.android.media.presentation

import adtracking.events.AdInfo
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.feed.item.CarouselItem
import app.main.ViewBindingActivity
import app.media2.MediaViewModel
import app.media2.MediaViewModelFactory as ViewModelFactory
import carousel.Carousel.ItemKind
import app.ui.binding.OnBoardingStepBinding
import it.mivenia.android.media.gallery.GalleryFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lu.lorbevan.android.R

class MediaActivity :
    ViewBindingActivity<OnBoardingStepBinding>(),
    GalleryFragment.PageChangeListener,
    MediaFragment.TabChangeListener {

    /**
     * The factory lambda runs on first access of viewModel, so missing "items" or "adInfo" extras
     * throw there rather than when the activity is constructed.
     */
    private val viewModel by viewModels<MediaViewModel> {
        val items = intent.extras?.getParcelableArrayList<CarouselItem<*>>("items")
            ?: throw IllegalArgumentException("Invalid data passed to MediaActivity")
        val adInfo = intent.extras?.getParcelable<AdInfo>("adInfo")
            ?: throw IllegalArgumentException("Invalid adInfo passed to MediaActivity")
        // ViewModelFactory is the imported alias of app.media2.MediaViewModelFactory, wrapping
        // this package's function-style factory; an absent "tab_position" falls back to
        // DEFAULT_INDEX.
        ViewModelFactory(
            MediaViewModelFactory(
                intent.extras?.getInt("tab_position", DEFAULT_INDEX) ?: DEFAULT_INDEX,
                adInfo,
                items
            )
        )
    }

    /**
     * super is not called, so a back press only flags finishing and the uiState collector performs
     * the actual close.
     */
    override fun onBackPressed() {
        viewModel.mutableUiState.update { it.copy(isFinishing = true) }
    }

    /**
     * The layout root is cast to FragmentContainerView and passed as both view arguments of the
     * binding; a different root type would throw ClassCastException here.
     */
    override fun inflateBinding(inflater: LayoutInflater): OnBoardingStepBinding {
        val rootView = inflater.inflate(R.layout.activity_simple_fragment, null, false)
            ?: throw NullPointerException("rootView")
        val view = rootView as FragmentContainerView
        return OnBoardingStepBinding(view, view, 0)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Collect the state flows while the activity is at least `CREATED`
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // A chosen tab only updates the stored position: replacing the MediaFragment
                    // then would drop the pages its pager attaches again.
                    viewModel.tabsState.distinctUntilChangedBy { it.mediaTabItems }.collect { currentState ->
                        supportFragmentManager.commit {
                            // Each new list of items replaces the whole MediaFragment with fresh
                            // arguments rather than updating the existing one.
                            replace(
                                R.id.fragment_container_view,
                                MediaFragment().apply {
                                    // The MediaFragment receives the same three argument keys this
                                    // activity reads from its own intent.
                                    arguments = bundleOf(
                                        "tab_position" to currentState.tabItemPosition,
                                        "items" to ArrayList(currentState.mediaTabItems),
                                        "adInfo" to currentState.adInfo
                                    )
                                }
                            )
                        }
                    }
                }

                launch {
                    viewModel.uiState.collect { uiState ->
                        if (uiState.isFinishing) {
                            // Both positions are always sent, e.g. photo 3 and floor plans 0 if
                            // only the photo gallery was scrolled, so the caller can restore each
                            // gallery.
                            val intent = Intent().apply {
                                putExtra("photo_start_position", uiState.photoGalleryItemPosition)
                                putExtra("floor_plans_start_position", uiState.floorPlansGalleryItemPosition)
                            }
                            setResult(RESULT_OK, intent)
                            // super.finish() is required because this class's finish() only sets
                            // isFinishing, so calling it here would just re-emit the state instead
                            // of closing.
                            super.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored tab position is updated first; position then indexes viewModel.items to choose
     * which navigator screen to open for that item's kind.
     */
    override fun onTabPositionChanged(position: Int) {
        viewModel.mutableTabsState.update { mutableTabsStateState ->
            mutableTabsStateState.copy(tabItemPosition = position)
        }
        when (viewModel.items[position].type) {
            ItemKind.VIDEOS -> {
                viewModel.navigator.openVideos(viewModel.adInfo)
            }
            ItemKind.MEDIA_GALLERY -> {
                viewModel.navigator.openPhotos(viewModel.adInfo)
            }
            ItemKind.FLOOR_PLANS -> {
                viewModel.navigator.openFloorPlans(viewModel.adInfo)
            }
            ItemKind.VIRTUAL_TOUR -> {
                viewModel.navigator.openVirtualTour(viewModel.adInfo)
            }
            ItemKind.MAP -> {
                viewModel.navigator.openMap(viewModel.adInfo)
            }
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {}

    /**
     * Page changes from any other adapterPosition are ignored and leave both stored positions
     * unchanged.
     */
    override fun onPageChanged(adapterPosition: Int, newPosition: Int) {
        // 0 identifies the photo gallery, 200 the floor plans gallery
        if (adapterPosition == 0) {
            viewModel.mutableUiState.update { it.copy(photoGalleryItemPosition = newPosition) }
        } else if (adapterPosition == 200) {
            viewModel.mutableUiState.update { it.copy(floorPlansGalleryItemPosition = newPosition) }
        }
    }

    /**
     * Overriding finish means any caller's finish() goes through the state flow, so the result
     * intent is set before the activity closes.
     */
    override fun finish() {
        viewModel.mutableUiState.update { it.copy(isFinishing = true) }
    }

    companion object {
        /**
         * Tab used when the intent carries no "tab_position".
         */
        const val DEFAULT_INDEX = 0
    }
}
