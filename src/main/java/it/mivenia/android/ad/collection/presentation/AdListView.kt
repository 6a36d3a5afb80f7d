/*
 * Inflates a layout holding a RecyclerView of ads, a progress view and an empty-view container,
 * and sets up the list once in init. The span count comes from the grid_span resource. More than
 * one span gets grid spacing, and a single span gets a divider drawable. Two scroll listeners are
 * attached, each handed this view. They reach the callbacks through the internal listener fields,
 * which the setters fill. The adapter must be set with setAdapter first. Until then clearAds,
 * setEntryPoint and the adapter half of the gallery toggle do nothing.
 */
package it.mivenia.android.ad.collection.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.list.AdAdapter as AdsListAdapter
import ad.list.GridSpacingDecoration
import ad.list.ListingView
import ad.list.SingleSpanSizeLookup
import app.analytics2.EntryPoint
import lu.lorbevan.android.R
import lu.lorbevan.android.databinding.AdListViewBinding
import ui.empty.EmptyData
import ui.recycler.EndlessScrollListener
import ui.recycler.ListDividerDecoration

/**
 * A custom view which contains a recyclerview to make an Ads list
 * with an embedded empty view. It also wraps endless scrolling
 * (with callback) and the galleries' user input.
 */
class AdListView(
    context: Context,
    atters: AttributeSet?,
) : FrameLayout(context, atters, 0) {

    /**
     * The two-argument inflate attaches the inflated views directly under this FrameLayout.
     */
    val binding = AdListViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Kept next to the RecyclerView's adapter so the typed properties can be set. It stays null
     * until setAdapter runs.
     */
    internal var adapter: AdsListAdapter? = null
    /**
     * Read by the scroll listeners attached in init. A null value means no callback is made.
     */
    internal var onLoadMoreAdsListener: OnLoadMoreAdsListener? = null
    internal var onScrollListener: OnAdsListScrollListener? = null

    init {
        with(binding.adsView) {
            // Read from resources, so it can differ per configuration. For example, 2 gives a
            // two-column grid with spacing, and 1 gives a plain list with dividers.
            val spanCount = resources.getInteger(R.integer.grid_span)
            val gridLayoutManager = GridLayoutManager(context, spanCount)
            gridLayoutManager.spanSizeLookup = SingleSpanSizeLookup()
            // Tells the RecyclerView that adapter content changes do not change its own size.
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            itemAnimator = AdItemAnimator()
            if (spanCount > 1) {
                addItemDecoration(
                    GridSpacingDecoration(
                        resources.getDimensionPixelSize(R.dimen.list_divider_space_inside),
                        resources.getDimensionPixelSize(R.dimen.list_divider_space_left),
                        resources.getDimensionPixelSize(R.dimen.list_divider_space_right),
                        resources.getDimensionPixelSize(R.dimen.list_divider_space_top),
                        resources.getDimensionPixelSize(R.dimen.list_divider_space_bottom),
                        spanCount
                    )
                )
            } else {
                addItemDecoration(ListDividerDecoration(context, R.drawable.hv_search_list_divider))
            }
            // RecyclerView calls scroll listeners in the order they are added. So direction
            // tracking runs before the endless-load check on each scroll.
            addOnScrollListener(AdsListScrollListener(this@AdListView))
            // This listener shares the same gridLayoutManager, so it measures positions in the
            // grid actually in use.
            addOnScrollListener(
                EndlessScrollListener(
                    layoutManager = gridLayoutManager,
                    onLoadMore = AdPositionListener(this@AdListView)
                )
            )
        }
    }

    fun clearAds() {
        adapter?.run {
            // Only submits when there is something to clear, so an already empty list is not
            // resubmitted.
            if (currentList.isNotEmpty()) submitList(emptyList())
        }
    }

    fun hideAdsView() {
        binding.adsView.isVisible = false
    }

    fun hideEmptyView() {
        binding.emptyViewContainer.isVisible = false
    }

    fun hideProgress() {
        binding.progressView.isVisible = false
    }

    fun showEmptyView() {
        binding.emptyViewContainer.isVisible = true
    }

    fun showProgress() {
        // Hiding the empty view first keeps it from showing together with the progress view.
        if (binding.emptyViewContainer.isVisible) hideEmptyView()
        binding.progressView.isVisible = true
    }

    fun setAdapter(adapter: AdsListAdapter) {
        this.adapter = adapter
        // Both references are set so the typed field and the RecyclerView always use the same
        // adapter.
        binding.adsView.adapter = adapter
    }

    fun setEntryPoint(entryPoint: EntryPoint?) {
        adapter?.entryPoint = entryPoint
    }

    fun setGalleriesUserInputEnabled(enabled: Boolean) {
        // The adapter flag covers rows bound later. The loop covers ListingView rows already on
        // screen, which would not be rebound. Other child types are skipped.
        adapter?.galleryUserInputEnabled = enabled
        binding.adsView.children.forEach { view ->
            (view as? ListingView)?.setGalleryUserInputEnabled(enabled)
        }
    }

    fun setOnAdsListScrollListener(onAdsListScrollListener: OnAdsListScrollListener) {
        onScrollListener = onAdsListScrollListener
    }

    fun setOnLoadMoreAdsListener(onLoadMoreAdsListener: OnLoadMoreAdsListener) {
        this.onLoadMoreAdsListener = onLoadMoreAdsListener
    }

    fun setupEmptyView(emptyViewModel: EmptyData) {
        binding.emptyView.setEmptyData(emptyViewModel)
    }

    val adsView: RecyclerView
        get() = binding.adsView


    /**
     * A marker type with no methods.
     */
    interface OnAdsListScrollListener

    private class AdItemAnimator : DefaultItemAnimator() {
        /**
         * Lengthens only the removal animation, to 400 ms.
         */
        override fun getRemoveDuration(): Long = 400
    }

    interface OnLoadMoreAdsListener {
        fun onLoadMore(adPosition: Int)
    }

}
