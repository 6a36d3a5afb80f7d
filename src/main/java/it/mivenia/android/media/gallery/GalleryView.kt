package it.mivenia.android.media.gallery

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import databinding.GalleryViewBinding
import app.media.scaleByDensity
import app.gallery.GalleryInteractionListener
import app.gallery.GalleryItemClickListener
import app.gallery.GalleryItemDecoration
import app.gallery.GalleryItemsListener
import app.gallery.GalleryPageSelector
import app.dispatch.DispatchCallback
import it.mivenia.android.widget.recyclerview.CenterLinearLayoutManager
import lu.lorbevan.android.R
import gallery.GalleryAdapter
import gallery.ImageGalleryAdapter
import gallery.ItemsSink
import styleables.ContactButtonsStyleable
import r2.ViewFinder.findChildViewById
import analytics.braze.SearchUtils.resolveColorSurface
import rx.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers

open class GalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    GalleryItemClickListener {

    /**
     * Pairs a thumbnail URL with the caption shown under it; the label is null when the label list
     * has no entry at that index.
     */
    data class Thumbnail(val imageUrl: String, val label: String?)

    /**
     * Called on every page selection, from user drags and from programmatic jumps alike, after the
     * counter has been updated.
     */
    interface OnItemChangeListener {
        fun onItemChanged(position: Int)
    }

    /**
     * Holds a copy of the pager's current list. Its size drives the counter text and visibility,
     * and restoring state does nothing while it is empty.
     */
    val items: MutableList<String> = mutableListOf()
    val onItemChangeListeners: MutableList<OnItemChangeListener> = mutableListOf()
    val scaleListeners: MutableList<GalleryInteractionListener> = mutableListOf()
    /**
     * Setting this swaps the pager's adapter. The value must also be a RecyclerView.Adapter, or
     * the cast throws ClassCastException.
     */
    var adapter: GalleryItemsListener<String>
        get() = galleryPagerAdapter
        set(value) {
            galleryPagerAdapter = value
            binding.galleryPager.adapter = value as RecyclerView.Adapter<*>
        }

    /**
     * Assigned in init from the styled mode, so it is always set before any public method can run.
     */
    private lateinit var galleryPagerAdapter: GalleryItemsListener<String>
    /**
     * Created in init inside the thumbnail list's apply block. selectItem and initGallery depend
     * on it being set.
     */
    private lateinit var galleryThumbAdapter: GalleryThumbnailAdapter

    internal val binding: GalleryViewBinding
    val selectedItemPositionSubject: PublishSubject<Int>

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // True from the start of a user drag until the pager goes idle or a page is selected. This
        // lets onPageSelected tell swipes apart from setCurrentItem calls.
        var isDragging = false
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> isDragging = true
                ViewPager2.SCROLL_STATE_IDLE -> isDragging = false
            }
        }

        override fun onPageSelected(position: Int) {
            // The flag is read before the listeners run, so a listener that moves the pager cannot
            // change how this selection is classified.
            val byUser = isDragging
            updateCounter(position)
            onItemChangeListeners.forEach { it.onItemChanged(position) }
            if (byUser) {
                // Publish the position only when the selection came from a user drag,
                // not from programmatic selections.
                selectedItemPositionSubject.onNext(position)
            }
            // Cleared here because the idle state can arrive after the selection. Without this, a
            // programmatic jump made before idle would be published as a user pick.
            isDragging = false
        }
    }

    var fadeAnimator: Animator? = null

    companion object {

        const val INITIAL_POSITION = 0

    }

    init {
        LayoutInflater.from(context).inflate(R.layout.gallery, this)
        // Each required child is looked up and cast. A missing view fails at once with an
        // exception that names its resource ID, rather than failing later in binding.
        val itemsCounter = findChildViewById(R.id.gallery_items_counter, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.gallery_items_counter)
            )
        val galleryPager = findChildViewById(R.id.gallery_pager, this) as ViewPager2?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.gallery_pager)
            )
        val photoList = findChildViewById(R.id.gallery_photo_list, this) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.gallery_photo_list)
            )
        // The binding is built by hand from the three views found above, in counter, pager, list
        // order.
        binding = GalleryViewBinding(this, itemsCounter, galleryPager, photoList)

        applyMargins()
        setBackgroundColor(resolveColorSurface(context))
        val styledAttributes =
            context.obtainStyledAttributes(
                attrs,
                ContactButtonsStyleable.GalleryView,
                0,
                0
            )

        // Reads the attribute at index 0 with a default of 0. A value of 1 selects GalleryAdapter,
        // and any other value, including an absent attribute, selects ImageGalleryAdapter.
        val mode = styledAttributes.getInt(
            0,
            0
        )
        styledAttributes.recycle()
        when (mode) {
           1 -> {
                val adapter = GalleryAdapter(false)
                galleryPagerAdapter = adapter
                binding.galleryPager.adapter = adapter
            }
            else -> {
                val adapter = ImageGalleryAdapter()
                galleryPagerAdapter = adapter
                binding.galleryPager.adapter = adapter
            }
        }

        // Keeps three pages on each side of the current one attached, so nearby images are already
        // bound when the user swipes.
        binding.galleryPager.offscreenPageLimit = 3
        binding.galleryPager.registerOnPageChangeCallback(pageChangeListener)

        // User-selected positions pass through a 300 ms timed operator before being handled
        selectedItemPositionSubject = PublishSubject.create()
        // Values pass through the n40.w_2 operator, built with 300 ms on the main thread. They are
        // then handed to a GalleryPageSelector that wraps this view, all on the main thread.
        selectedItemPositionSubject
            .lift(
                n40.w_2(
                    300,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(GalleryPageSelector(this)::invoke)

        // Sets the initial visibility from the current orientation. The counter is still hidden
        // again at the end of init, because no items exist yet.
        setOrientation(getResources().getConfiguration())

        binding.galleryPhotoList.apply {
            galleryThumbAdapter = GalleryThumbnailAdapter(this@GalleryView)
            // Horizontal and not reversed. selectItem centres a thumbnail through
            // scrollToPositionWithOffset only when this layout manager is a LinearLayoutManager or
            // a StaggeredGridLayoutManager.
            layoutManager = CenterLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = galleryThumbAdapter
            GalleryItemDecoration(
                resources.getDimensionPixelSize(R.dimen.gallery_thumb_item_space)
            ).let { addItemDecoration(it) }
            (this.itemAnimator as? SimpleItemAnimator)?.apply {
                // Turning off change animations stops notifyItemChanged in selectItem from
                // cross-fading the old and new highlight.
                supportsChangeAnimations = false
            }
        }

        // Keep the counter hidden until items are added.
        hideItemsCounter()
    }

    private fun setOrientation(cfg: Configuration) {
        // Portrait shows the thumbnail strip and, if there is more than one item, the counter.
        // Landscape hides both. Other orientations leave the views unchanged.
        when (cfg.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                showItemsCounter()
                binding.galleryPhotoList.visibility = View.VISIBLE
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                hideItemsCounter()
                binding.galleryPhotoList.visibility = View.GONE
            }
            else -> {}
        }
    }

    fun hideItemsCounter() {
        binding.galleryItemsCounter.visibility = View.GONE
    }

    open fun applyMargins() {
        // Density-scaled margins for the counter and the thumbnail list.
        binding.galleryItemsCounter.apply {
            val params = layoutParams as LayoutParams
            // Converts 8 density-independent units to pixels and truncates. For example, a density
            // of 2.75 gives 22 pixels.
            val margin = context.scaleByDensity(8f).toInt()
            params.setMargins(margin, margin, margin, margin)
            layoutParams = params
        }
        binding.galleryPhotoList.apply {
            val params = layoutParams as LayoutParams
            val margin = context.scaleByDensity(4f).toInt()
            // The top margin is left at 0 and only the sides and bottom get the scaled 4-unit
            // margin.
            params.setMargins(margin, 0, margin, margin)
            layoutParams = params
        }
    }

    /**
     * Moves the thumbnail highlight and scrolls the strip to position. The pager is not touched;
     * callers move it themselves.
     */
    fun selectItem(position: Int, enableSmoothScroll: Boolean) {
        val t = galleryThumbAdapter
        val previous = t.selectedPosition
        if (position != previous) {
            // Both the old and the new rows are rebound, so the old one loses its highlight and
            // the new one gains it. Nothing is rebound when the position is unchanged.
            t.notifyItemChanged(previous)
            t.notifyItemChanged(position)
            t.selectedPosition = position
        }

        binding.galleryPhotoList.apply {
            if (enableSmoothScroll) {
                smoothScrollToPosition(position)
            } else {
                val newItem = findViewHolderForAdapterPosition(position) as GalleryThumbnailAdapter.ThumbnailViewHolder?
                val offset = if (newItem != null) width / 2 - newItem.itemView.width / 2 else 0
                val lm = layoutManager
                if (lm != null) {
                    when (lm) {
                        is LinearLayoutManager -> lm.scrollToPositionWithOffset(position, offset)
                        // Drops the pending saved anchor before applying the new scroll target.
                        is StaggeredGridLayoutManager -> lm.scrollToPositionWithOffset(position, offset)
                        else -> lm.scrollToPosition(position)
                    }
                }
            }
        }
    }

    /**
     * Changes the pager page directly. Because no drag is in progress, the resulting selection is
     * not published to selectedItemPositionSubject.
     */
    override fun onItemClick(position: Int, view: View) {
        binding.galleryPager.setCurrentItem(position, true)
        selectItem(position, false)
    }

    /**
     * Shows [items] from [startPosition]; each thumbnail takes the label at its index, where there
     * is one. Without thumbnails the thumbnail list stays empty.
     */
    fun initGallery(items: List<String>, thumbs: List<String>, imageLabels: List<String>, startPosition: Int) {
        // The local list is refilled before the adapters so that updateCounter, which may run from
        // onPageSelected during setCurrentItem, sees the new size.
        this.items.clear()
        this.items.addAll(items)
        galleryPagerAdapter.setItems(items)
        galleryPagerAdapter.notifyDataSetChanged()
        galleryThumbAdapter.items.clear()
        // Labels are matched by index. For example, three thumbnails with two labels leave the
        // third label null, and extra labels are ignored.
        thumbs.forEachIndexed { index, url -> galleryThumbAdapter.items.add(Thumbnail(url, imageLabels.getOrNull(index))) }
        galleryThumbAdapter.notifyDataSetChanged()
        binding.galleryPager.setCurrentItem(startPosition, false)
        selectItem(startPosition, false)
        // With five items and a start of 0, the counter reads "1/5".
        updateCounter(startPosition)
    }

    fun addItemChangeListener(listener: OnItemChangeListener) {
        onItemChangeListeners.add(listener)
    }

    fun removeItemChangeListener(listener: OnItemChangeListener) {
        onItemChangeListeners.remove(listener)
    }

    /**
     * The pager's adapter reports zoom changes to this view, which fades the thumbnails and the
     * counter and then tells [scaleListeners].
     */
    fun addItemZoomListener(listener: GalleryInteractionListener) {
        // Every call installs a fresh callback on the adapter, replacing the previous one. If the
        // adapter is not an ItemsSink, the listener is stored but no callback is installed.
        scaleListeners.add(listener)
        (galleryPagerAdapter as? ItemsSink<*>)?.setListener(DispatchCallback(this, 0))
    }

    fun removeItemZoomListener(listener: GalleryInteractionListener) {
        // Only the list entry is removed; the callback installed on the adapter stays in place.
        scaleListeners.remove(listener)
    }

    fun removeOnPageChangeListener() {
        // After this call, page changes no longer update the counter, notify item change listeners
        // or publish positions.
        binding.galleryPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    // region Items counter logic -----

    fun showItemsCounter() {
        binding.galleryItemsCounter.apply {
            // Only ever makes the counter visible, and only when there are at least two items. It
            // never hides it.
            if (items.size > 1) visibility = View.VISIBLE
        }
    }

    fun updateCounter(position: Int) {
        val count = items.size
        // With zero or one item, the text and visibility keep their previous values.
        if (count > 1) {
            binding.galleryItemsCounter.apply {
                // The English locale keeps the digits ASCII whatever the device language. Position
                // 2 of 7 items shows "3/7".
                text = String.format(Locale.ENGLISH, "%d/%d", position + 1, count)
                // Reads the current resources configuration rather than a passed-in one, so in
                // landscape the text is updated but stays hidden.
                visibility = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    // endregion

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Visibility is recomputed here so that rotating does not recreate the view.
        setOrientation(configuration)
    }


    override fun onRestoreInstanceState(state: Parcelable) {
        // Throws ClassCastException if the state was not produced by onSaveInstanceState below.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        val position = savedState.selectedPosition
        // If items have not been loaded when state is restored, the saved position is discarded.
        if (items.isNotEmpty()) {
            binding.galleryPager.currentItem = position
            selectItem(position, false)
            updateCounter(position)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).apply {
            // Only the pager's page is saved; the thumbnail highlight is rebuilt from it on
            // restore.
            selectedPosition = binding.galleryPager.currentItem
        }
    }

    class SavedState : View.BaseSavedState {

        var selectedPosition: Int = 0

        constructor(parcel: Parcel) : super(parcel)
        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The position is written after the superclass state. This matches createFromParcel,
            // where super(parcel) consumes that state first and readInt comes next.
            out.writeInt(selectedPosition)
        }

        companion object {
            /**
             * Exposed as a static field so the Parcelable machinery can find CREATOR when
             * unparcelling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel).apply {
                        selectedPosition = parcel.readInt()
                    }
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    open fun setCounterTransparency(transparency: Float) {
        // Changes only the alpha value, from 0 for fully transparent to 1 for opaque. Visibility
        // is left as it is, so a GONE counter stays hidden.
        binding.galleryItemsCounter.alpha = transparency
    }
}
