/*
 * RecyclerView ListAdapter that shows the map carousel's listing cards, diffing AdUiModel items
 * with ListingDiffCallback. Partial updates arrive as a SaveState or GalleryImageIndex payload and
 * change only the save icon or the gallery page; any other payload leads to a full bind. Each view
 * holder is the listener for its own ListingView. On an event, the holder looks up the item at its
 * current layoutPosition and passes it to one of the five constructor callbacks.
 */
package mapsearch.state

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core2.isTablet
import app.ui.model.AdUiModel
import ad.list.ListingView as ListingViewMap
import lu.lorbevan.android.R

internal class ListingAdapter(
    private val onListingClick: AdModelTrackingListener,
    private val onSwipeUp: AdModelActionListener,
    private val onBlacklistClick: AdPositionListener,
    private val onSaveClick: ListingSelectHandler,
    private val onGalleryImageSelected: GalleryIndexUpdateHandler
) : ListAdapter<AdUiModel, ListingAdapter.ListingViewHolder>(ListingDiffCallback) {
    /**
     * Always false; it is passed to every card on full bind.
     */
    private val galleryBlocked = false

    fun getListingAt(position: Int): AdUiModel? {
        // Returns null when the list is empty or the position is past the end. For example, with 2
        // items, position 2 returns null. Callers drop the event or skip the work on null.
        return if (currentList.isNotEmpty() && position < itemCount) getItem(position) else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder {
        // Every item uses the same view type, so viewType is not read.
        val view = ListingViewMap(parent.context)
        return ListingViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListingViewHolder, position: Int) {
        val listingItem = getItem(position)
        val isSingleItem = itemCount == 1
        with(holder.listingView) {
            // Listeners are cleared before setup and reattached after it, so any callback the view
            // raises during setup reaches no holder.
            setOnListingViewClickListener(null)
            setOnSwipeUpListener(null)
            setOnBlacklistClickListener(null)
            setOnSaveClickListener(null)
            setOnGalleryImageSelectedListener(null)
            views.adContactButtons.visibility = View.VISIBLE
            setGalleryBlocked(galleryBlocked)
            scrollingMode = 1
            // Tablets use a fixed width. Phones use the screen width minus a margin that depends
            // on whether this is the only card, for example 1080 - 120 = 960 px.
            val width = if (holder.isTablet) {
                resources.getDimensionPixelSize(R.dimen.adview_map_width)
            } else {
                val screenWidth = context.resources.displayMetrics.widthPixels
                val margin =
                    resources.getDimensionPixelSize(
                        if (isSingleItem) {
                            R.dimen.map_search_page_single_item_margin
                        } else {
                            R.dimen.map_search_page_multiple_items_margin
                        }
                    )
                screenWidth - margin
            }
            // The view's tag is set to the bound position.
            tag = position
            layoutParams = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            setup(listingItem, position)
            setOnListingViewClickListener(holder)
            setOnSwipeUpListener(holder)
            setOnBlacklistClickListener(holder)
            setOnSaveClickListener(holder)
            setOnGalleryImageSelectedListener(holder)
        }
    }

    override fun onBindViewHolder(
        holder: ListingViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. An empty list, which is what a full bind receives, gives
        // null and falls through to the full bind.
        val payload = payloads.firstOrNull()
        when {
            payload is SaveState -> {
                holder.listingView.setSaveAnimated(payload.isSaved, true)
            }

            payload is GalleryImageIndex -> {
                holder.listingView.views.galleryView.setCurrentItem(payload.index)
            }

            else -> {
                // Payload not recognized, update full layout
                onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * Inner class so it can call getListingAt. layoutPosition is read when the event fires, so the
     * item looked up matches the current layout rather than the position at bind time.
     */
    inner class ListingViewHolder(
        val listingView: ListingViewMap
    ) : RecyclerView.ViewHolder(listingView), ListingViewMap.OnListingViewClickListener,
        ListingViewMap.OnSwipeUpListener,
        ListingViewMap.OnBlacklistClickListener,
        ListingViewMap.OnSaveClickListener,
        ListingViewMap.OnGalleryImageSelectedListener {
        /**
         * Computed once per holder and reused on every bind.
         */
        val isTablet: Boolean = listingView.resources.isTablet()

        override fun onListingViewClick(position: Int, view: View) {
            getListingAt(layoutPosition)?.let { listing ->
                onListingClick(listing)
            }
        }

        override fun onSwipeUp(listingViewMap: ListingViewMap?) {
            getListingAt(layoutPosition)?.let { listing ->
                onSwipeUp(listing)
            }
        }

        override fun onBlacklistClick(view: View) {
            // Blacklist and save also pass the layout position to their callbacks.
            getListingAt(layoutPosition)?.let { listing ->
                onBlacklistClick(listing, layoutPosition)
            }
        }

        override fun onSaveClick(view: View) {
            getListingAt(layoutPosition)?.let { listing ->
                onSaveClick(listing, layoutPosition)
            }
        }

        override fun onGalleryImageSelected(index: Int) {
            getListingAt(layoutPosition)?.let { listing ->
                onGalleryImageSelected(listing, index)
            }
        }
    }
}
