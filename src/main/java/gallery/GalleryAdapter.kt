package gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.gallery.GalleryItemsListener
import app.ui.binding.ProgressOverlayBinding
import r2.ViewFinder
import lu.lorbevan.android.R

/**
 * When infinite is set, the item count exceeds the image count and positions wrap back onto items
 * by modulo.
 */
class GalleryAdapter(val infinite : Boolean) : RecyclerView.Adapter<GalleryAdapter.ImageViewHolder>(), GalleryItemsListener<String>, Counted {
    var listener: PageListener? = null
    override fun getCount() = items.size
    /**
     * Unlike ImageGalleryAdapter, this notifies the view itself after replacing the list.
     */
    override fun setItems(galleryItems: List<String>) {
        with(this.items){
            clear()
            addAll(galleryItems)
        }
        notifyDataSetChanged()
    }

    val items = ArrayList<String>()

    /**
     * Infinite mode: 3 images give 7 positions (0..6), which map to images 0,1,2,0,1,2,0. An empty
     * list always gives 0.
     */
    override fun getItemCount() =
        if (items.isEmpty()) 0
        else if (infinite) items.size * 2 +1
        else items.size
    var scaleType = ImageView.ScaleType.CENTER_CROP
    /**
     * Called when the recycler view needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallery_ad_header_image, parent, false)
        // missingId tracks the view being checked, so the exception names the first one missing.
        var missingId = R.id.gallery_image
        val image = ViewFinder.findChildViewById(R.id.gallery_image, view) as ImageView?
        if (image != null) {
            missingId = R.id.gallery_progressbar
            val progressbar = ViewFinder.findChildViewById(R.id.gallery_progressbar, view) as ProgressBar?
            if (progressbar != null) {
                val root = view as RelativeLayout
                return ImageViewHolder(ProgressOverlayBinding(root, image, progressbar, 1))
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Binds the given item position the view holder
     *
     * @param holder the view holder instance to bind
     * @param _position item position index
     */
    override fun onBindViewHolder(holder: ImageViewHolder, _position: Int) {
        // Binding only happens when the item count is above 0, so items is never empty here and
        // the modulo has a nonzero divisor.
        val item = items[_position % items.size]
        with(item) {
            (holder.binding.overlayView as ImageView).apply {
                // adapterPosition is read at click time, so the index reflects where the holder is
                // then, not where it was bound.
                setOnClickListener { listener?.onPageSelected(holder.adapterPosition % items.size) }
                scaleType = this@GalleryAdapter.scaleType
                loadImageDefaults(item, true)
                setTag(R.id.gallery_header_image_position_tag, holder.adapterPosition % items.size)
                setTag(R.id.gallery_header_image_url_tag, item)
                tag = item
            }
        }
    }


    /**
     * View holder for a gallery image
     */
    inner class ImageViewHolder(
        val binding: ProgressOverlayBinding
    )
        : RecyclerView.ViewHolder(
        binding.root
    )
}
