/*
 * Shows a gallery with an optional toolbar, an item counter and orientation-dependent gestures.
 * The toolbar's visibility comes from the fragment arguments once the view exists. On each
 * configuration change, landscape shows the counter and sends horizontal gestures, while portrait
 * hides the counter and sends vertical gestures. The show and hide callbacks fade the counter view
 * in or out over 300 ms, and each item change resets its opacity.
 */
package ad.gallery

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentAdVideoGalleryBinding
import com.google.gson.internal.c_2
import it.mivenia.android.media.gallery.GalleryFragment
import it.mivenia.android.media.gallery.GestureType
import lu.lorbevan.android.R
import media.youtube.PlayerControls

class AdVideoGalleryFragment : GalleryFragment(R.layout.fragment_ad_video_gallery),
    PlayerControls.ControlsListener {

    /**
     * The binding lambda calls requireView, which throws IllegalStateException when the fragment
     * has no view, so binding should only be read while the view exists.
     */
    private val binding: FragmentAdVideoGalleryBinding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentAdVideoGalleryBinding.bind(fragment.requireView()) },
        {}
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle the toolbar keeps the visibility set in the layout. With a
        // bundle that lacks the key, the toolbar is shown because the default is true.
        arguments?.let {
            binding.galleryToolbar.isVisible = it.getBoolean(
                KEY_SHOW_TOOLBAR,
                true
            )
        }
    }

    override fun onItemChanged(position: Int) {
        super.onItemChanged(position)
        // Each item change puts the counter back at full opacity, whatever fade was last applied.
        binding.galleryView.run {
            setCounterTransparency(1F)
        }
    }

    override fun applyConfiguration(configuration: Configuration) {
        // Orientations other than landscape and portrait match neither branch, so the counter and
        // gesture type stay as they were.
        when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.galleryView.showItemsCounter()
                dispatchOrientation(GestureType.Horizontal)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.galleryView.hideItemsCounter()
                dispatchOrientation(GestureType.Vertical)
            }
        }
    }

    override fun onShowStart() {
        with(binding.galleryView) {
            binding.galleryItemsCounter.run {
                // The fade runs only when the counter view is visible, and the ?. chain skips it
                // if animate() yields null.
                if (isVisible) {
                    animate()?.alpha(
                        1F
                    )?.setDuration(
                        300L
                    )?.start()
                }
            }
        }
    }

    override fun onShowEnd() = Unit

    override fun onHideStart() {
        with(binding.galleryView) {
            binding.galleryItemsCounter.run {
                // This is the reverse of onShowStart: the counter fades to alpha 0 over the same
                // 300 ms.
                if (isVisible) {
                    animate()?.alpha(
                        0F
                    )?.setDuration(
                        300L
                    )?.start()
                }
            }
        }
    }

    override fun onHideEnd() = Unit

    companion object {

        // region FIELDS

        private const val KEY_SHOW_TOOLBAR = "show_toolbar"

        // endregion
    }
}
