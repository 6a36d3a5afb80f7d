package gallery

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchCallback
import app.ui.binding.VariantContentBinding
import app.ui.widgets.TouchImageContent
import r2.ViewFinder
import it.mivenia.android.widget.TouchImageView
import lu.lorbevan.android.R
import androidx.compose.ui.platform.ComposeView as h1_2

class ImageGalleryAdapter() : RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder>(), ItemsSink<String> {
    val items = ArrayList<String>()

    var listener : ScaleListener? = null


    /**
     * Update internal items list
     * @param items url of the images
     */
    override fun setItems(items: List<String>) {
        with(this.items){
            clear()
            addAll(items)
        }
    }

    override fun setListener(l: DispatchCallback) {
        // A DispatchCallback is stored as the scale listener, so it gets both scale-change and
        // click reports.
        listener = l
    }

    /**
     * Return how many items is required from this adapter
     */
    override fun getItemCount() = items.size

    /**
     * Called when the recycler view needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     * an adapter position.
     * @param viewType The view type of the new View.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallery_ad_image, parent, false)
        // missingId tracks the view being checked, so the exception names the first one missing.
        var missingId = R.id.gallery_progressbar
        val progressbar = ViewFinder.findChildViewById(R.id.gallery_progressbar, view) as ProgressBar?
        if (progressbar != null) {
            missingId = R.id.gallery_touch_image
            val touchImage = ViewFinder.findChildViewById(R.id.gallery_touch_image, view) as TouchImageView?
            if (touchImage != null) {
                val root = view as RelativeLayout
                return ImageViewHolder(VariantContentBinding(root, progressbar, touchImage, 4))
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }


    /**
     * Bind the given item position the view holder
     *
     * @param holder the view holder instance to bind
     * @param position item position index
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // position indexes items directly, with no wrapping as in GalleryAdapter, so counts must
        // match items.size.
        items[position].let {
            with(holder.binding.footerView as TouchImageView){
                // A new handler on each bind; it reads listener when it fires, so a later
                // setListener still takes effect.
                onScaleImageListener = ScaleChangeHandler(this@ImageGalleryAdapter)
                val requestBuilder = z6.h_2.a_2(context)
                requestBuilder.c = it
                requestBuilder.D = R.drawable.ad_image_placeholder
                requestBuilder.E = null
                requestBuilder.h = Bitmap.Config.RGB_565
                val request = requestBuilder.a()
                // The image is drawn by a compose view hosted inside the touch image view
                removeAllViews()
                // Views are cleared first, so a recycled holder hosts one compose view instead of
                // gaining one per bind.
                val composeView = h1_2(context)
                composeView.setContent(TouchImageContent(this, request, null))
                addView(composeView)
                // A click reports true while scale is below 1.1, a looser test than
                // ScaleChangeHandler's exact comparison with 1.
                setOnClickListener { listener?.onScaleChanged(scale < 1.1f) }
            }
        }
    }


    /**
     * View holder for a gallery image
     */
    inner class ImageViewHolder(
        val binding: VariantContentBinding
    )
        : RecyclerView.ViewHolder(
        binding.root
    )
}
