/*
 * Fragment that shows a static map image for a Location passed in its arguments. Once the image
 * view has a size, it asks the MapProvider to fill a MarkerTitleHolder for that size, density and
 * target. It then loads the holder's title through Coil, or shows a placeholder drawable. The same
 * steps run in two places: at once if the view is already laid out, or from a one-shot layout
 * listener otherwise, so any change must be made in both branches.
 */
package app.map2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.core2.NoOpAction
import coil.dispose
import coil.load
import com.google.gson.internal.c_2
import it.mivenia.android.common.databinding.FragmentMapImageBinding
import it.mivenia.android.geo.locality.domain.model.Location
import lu.lorbevan.android.R
import map.MarkerTitleHolder
import it.mivenia.android.domain.AppProvider

/**
 * A simple [Fragment] subclass.
 */
class MapImageFragment : Fragment() {
    /**
     * The lambda binds to requireView(), so binding must only be read after onCreateView has
     * returned the view.
     */
    private val binding by c_2.f0(
        this,
        { fragment: Fragment -> FragmentMapImageBinding.bind(fragment.requireView()) },
        NoOpAction
    )
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mapProvider: MapProvider

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_map_image, container, false)
    }

    override fun onDestroyView() {
        // Cancels any pending Coil request for the image view before the view hierarchy goes away.
        binding.fragmentImageView.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapProvider = AppProvider.mapProvider()
        // The "location" argument is required; if it is absent, the !! throws
        // NullPointerException.
        val location = requireArguments().getParcelable<Location>("location")!!
        // A missing "target" argument reads as 0.
        val target = requireArguments().getInt("target")
        val density = resources.displayMetrics.density

        // The map image is sized to the view, so wait for a layout pass if there has not been one yet
        if (binding.fragmentImageView.isLaidOut && !binding.fragmentImageView.isLayoutRequested) {
            // Sizes are in pixels: a view 360dp wide at density 2.0 gives width 720.
            val width = binding.fragmentImageView.width
            val height = binding.fragmentImageView.height
            val markerTitleHolder = MarkerTitleHolder()
            // The holder starts empty; its title is read after this call and used as the image
            // source for Coil.
            mapProvider.loadMapImage(requireContext(), location, markerTitleHolder, width, height, density, target)
            // A null or blank title skips Coil and shows the placeholder drawable. CENTER_CROP is
            // set only on the Coil path, so the placeholder keeps the layout's scale type.
            if (!markerTitleHolder.title.isNullOrBlank()) {
                binding.fragmentImageView.scaleType = ImageView.ScaleType.CENTER_CROP

                // If the Coil request fails, the same placeholder drawable is shown as the error
                // image.
                binding.fragmentImageView.load(markerTitleHolder.title) {
                    error(R.drawable.ic_nomap_detail_vd)
                }
            } else {
                binding.fragmentImageView.setImageResource(R.drawable.ic_nomap_detail_vd)
            }
        } else {
            // Runs the load on the first layout pass after view creation, once the width and
            // height are known.
            binding.fragmentImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing the listener first makes it run only once, so later relayouts do
                    // not reload the image.
                    v.removeOnLayoutChangeListener(this)
                    val width = binding.fragmentImageView.width
                    val height = binding.fragmentImageView.height
                    val markerTitleHolder = MarkerTitleHolder()
                    mapProvider.loadMapImage(requireContext(), location, markerTitleHolder, width, height, density, target)

                    if (!markerTitleHolder.title.isNullOrBlank()) {
                        binding.fragmentImageView.scaleType = ImageView.ScaleType.CENTER_CROP

                        binding.fragmentImageView.load(markerTitleHolder.title) {
                            error(R.drawable.ic_nomap_detail_vd)
                        }
                    } else {
                        binding.fragmentImageView.setImageResource(R.drawable.ic_nomap_detail_vd)
                    }
                }
            })
        }
    }

    companion object
}
