/*
 * Feeds a RecyclerView with one ad's photos and floor plans, optionally preceded by a map header
 * at adapter position 0. Item types come from the position alone: the header is created through
 * the app's map provider with the ad's map objects, and every other row inflates an ImageView.
 * Binding wires both kinds to onAdImageSelectedListener and sizes images from the number of paths
 * and the layout flags.
 */
package ad.list

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.map2.AbstractMapView
import app.map2.MapPadding
import app.media.UiUtils
import app.ui.binding.OnBoardingStepBinding
import app.ui.model.AdUiModel
import gallery.loadImageDefaults
import it.mivenia.android.domain.AppProvider
import kotlin.math.roundToInt
import lu.lorbevan.android.R

class ImageCarouselAdapter(
    private val adUiModel: AdUiModel,
    private val hasHeader: Boolean,
    private val isTwoColumn: Boolean,
    private val isMapDisabled: Boolean,
    val onAdImageSelectedListener: OnPositionSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The photos, then the floor plans absent from them, without duplicates and in their
     * original order.
     */
    private val imagePaths =
        (adUiModel.imageList union adUiModel.planimetrieList).toMutableList()


    /**
     * Example: three paths with a header give four rows.
     */
    override fun getItemCount(): Int = imagePaths.size + if (hasHeader) 1 else 0

    // View type 0 is the map header, 1 is an image.
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return if (position == 0 && hasHeader) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            MapViewHolder(
                AppProvider.mapProvider().createClusterManager(
                    parent.context, adUiModel.mapObjects
                )
            )
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.image_ad_list_view_pager, parent, false)
                ?: throw NullPointerException("rootView")
            // The inflated layout's root must be an ImageView, or this cast throws.
            val imageView = view as ImageView
            ImageViewHolder(OnBoardingStepBinding(imageView, imageView, 1))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the view type chosen in getItemViewType, so the casts below match the
        // created holders.
        if (holder.itemViewType == 0) {
            with(holder as MapViewHolder) {
                mapView.apply {
                    // Map clicks go to the same listener as image clicks.
                    clickDelegate = onAdImageSelectedListener

                    // A non-null visibilityFlag pads the map top and bottom by 38 scaled through
                    // UiUtils.scaleByDensity and rounded; otherwise padding is zero.
                    val verticalPadding = if (adUiModel.visibilityFlag != null) {
                        UiUtils.scaleByDensity(context, 38.0f).roundToInt()
                    } else {
                        0
                    }
                    mapView.mapPadding = (
                        MapPadding(
                            left = 0,
                            top = verticalPadding,
                            right = 0,
                            bottom = verticalPadding
                        )
                    )
                    layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
        } else {
            with(holder as ImageViewHolder) {
                // Skips the header row: with a header, adapter position 3 reads imagePaths[2].
                val itemPosition = if (hasHeader) position - 1 else position
                val imagePath = imagePaths[itemPosition]

                with(binding.skipButton) {
                    with(TypedValue()) {
                        context.theme.resolveAttribute(
                            R.attr.selectableItemBackgroundBorderless, this, true)
                    }
                    // Uses the theme's selectableItemBackground as foreground; the typed array is
                    // recycled once the drawable is read.
                    val attributes = context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.selectableItemBackground
                        )
                    )
                    val drawable = attributes.getDrawable(0)
                    attributes.recycle()
                    foreground = drawable
                    setBackgroundResource(R.drawable.selector_highlightable_item)

                    tag = adUiModel.id
                    // The listener receives the adapter position, which counts the header, so with
                    // a header the first image reports 1.
                    setOnClickListener { onAdImageSelectedListener.onPositionSelected(position) }
                    (this as ImageView).loadImageDefaults(imagePath, true)
                    // Default width is carousel_image_width; a disabled map or a single image
                    // fills the parent, and two images in two-column mode take half of
                    // adview_map_width. Counts use imagePaths only, ignoring the header.
                    var width = context.resources.getDimensionPixelSize(
                        R.dimen.carousel_image_width)
                    val halfMapWidth = context.resources.getDimensionPixelSize(
                        R.dimen.adview_map_width) / 2
                    if (isMapDisabled || imagePaths.size == 1) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    } else if (isTwoColumn && imagePaths.size == 2) {
                        width = halfMapWidth
                    }
                    layoutParams = FrameLayout.LayoutParams(
                        width, ViewGroup.LayoutParams.MATCH_PARENT)
                }

            }
        }
    }

    /**
     * Holders are inner classes, so each keeps a reference to its adapter.
     */
    inner class MapViewHolder(val mapView: AbstractMapView) : RecyclerView.ViewHolder(mapView)

    inner class ImageViewHolder(val binding: OnBoardingStepBinding) :
        RecyclerView.ViewHolder(binding.root)
}
