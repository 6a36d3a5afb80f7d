/*
 * Shows a row of gallery thumbnails in a RecyclerView, highlights the one at selectedPosition with
 * an overlay, and shows a caption only when a thumbnail has a label. Each view holder gets the
 * adapter itself as its click listener. A tap therefore runs from the holder's onClick to the
 * adapter's onItemClick, which moves the selection, rebinds the old and new rows, and then passes
 * the click to the outer listener. Both items and selectedPosition are public mutable state, and
 * nothing here notifies the adapter when a caller changes them directly.
 */
package it.mivenia.android.media.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCaptionBinding
import androidx.core.content.ContextCompat
import gallery.loadImageDefaults
import app.gallery.GalleryItemClickListener
import lu.lorbevan.android.R
import r2.ViewFinder

class GalleryThumbnailAdapter(private val listener: GalleryItemClickListener?) : RecyclerView.Adapter<GalleryThumbnailAdapter.ThumbnailViewHolder>(), GalleryItemClickListener {

    /**
     * Callers fill and replace this list. Adding to it or clearing it triggers no notify call.
     */
    val items = ArrayList<GalleryView.Thumbnail>()
    /**
     * Starts at 0, so the first thumbnail is highlighted before any tap. It is not checked against
     * items.size.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val thumb = items[position]

        holder.binding.imageView.loadImageDefaults(url = thumb.imageUrl)
        (holder.binding.overlayView as FrameLayout).background = if (position == selectedPosition) { holder.selectedBackground } else { null }
        holder.binding.captionText.apply {
            // Both branches set the background and the visibility, so a recycled holder never
            // keeps the caption state of the row it showed before.
            if (!thumb.label.isNullOrEmpty()) {
                background = holder.labelBackground
                isVisible = true
            } else {
                background = null
                isVisible = false
            }

            text = thumb.label
        }
    }

    override fun onItemClick(position: Int, view: View) {
        // Tapping the row that is already selected skips the rebind but still reaches the outer
        // listener. For example, with 2 selected and a tap on 5, rows 2 and 5 are rebound and then
        // the listener receives 5.
        if (position != selectedPosition) {
            val oldPosition = selectedPosition
            selectedPosition = position

            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
        listener?.onItemClick(position, view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallery_thumbnail_image, parent, false)
        // missingId records which lookup is in progress, so the exception names the first required
        // view that is absent.
        var missingId = R.id.gallery_thumbnail
        val imageView = ViewFinder.findChildViewById(R.id.gallery_thumbnail, view) as ImageView?
        if (imageView != null) {
            val layout = view as FrameLayout
            missingId = R.id.gallery_thumbnail_label
            val labelView = ViewFinder.findChildViewById(R.id.gallery_thumbnail_label, view) as TextView?
            if (labelView != null) {
                // The adapter passes itself, not the outer listener. Holder clicks therefore go
                // through onItemClick here, where the selection is updated first.
                return ThumbnailViewHolder(ImageCaptionBinding(layout, imageView, layout, labelView, 0), this)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class ThumbnailViewHolder(val binding: ImageCaptionBinding, val listener: GalleryItemClickListener?) : RecyclerView.ViewHolder(binding.container as FrameLayout), View.OnClickListener {

        /**
         * Each holder loads these drawables on first use and reuses them on later binds.
         */
        val selectedBackground by lazy { ContextCompat.getDrawable(itemView.context, R.drawable.bg_gallery_thumb_selected) }
        val labelBackground by lazy { ContextCompat.getDrawable(itemView.context, R.drawable.gradient_bg) }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition is NO_POSITION while the holder has no valid adapter position, and
            // clicks in that state are ignored.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) listener?.onItemClick(position, v)
        }
    }
}
