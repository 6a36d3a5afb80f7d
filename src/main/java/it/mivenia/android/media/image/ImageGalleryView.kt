/*
 * A FrameLayout that holds an image ViewPager2, a counter header and a likes label. Construction
 * inflates the layout and reads spacing, the endless flag, a height mode and a scale type from XML
 * attributes. bindImages either reuses the adapter when the item count is unchanged, or builds a
 * new GalleryAdapter, installs it and swaps in a matching page callback. It then moves the pager
 * to the requested item and syncs the counter and the listener. In endless mode, pager pages are
 * mapped back to item indexes by the modulo steps in getCurrentItem and EndlessPageChangeListener.
 * onMeasure derives the height from the mode.
 */
package it.mivenia.android.media.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.SeekBarHeaderBinding
import gallery.GalleryAdapter
import gallery.PageListener
import it.mivenia.android.widget.GalleryCounterView
import it.mivenia.android.widget.LikesCounterView
import logging.Log2
import lu.lorbevan.android.R
import res.styleables.Styleables
import app.media.UiUtils
import app.core2.ViewUtils

/**
 * Defines a view for the container of the Gallery.
 *
 */
class ImageGalleryView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    companion object {

        /**
         * Listed in the order of the android:scaleType enum values, so the integer read in init
         * indexes this array directly.
         */
        val SCALE_TYPES = arrayOf(ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY,
                ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END,
                ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE)

    }

    /**
     * Initialized before the init block because of declaration order. missingId tracks the lookup
     * in progress, so the exception names the first view that is absent.
     */
    internal val binding: SeekBarHeaderBinding = run {
        LayoutInflater.from(context).inflate(R.layout.image_gallery, this)
        var missingId = R.id.gallery_counter_view
        val counterView = ViewUtils.findChildViewById(R.id.gallery_counter_view, this) as GalleryCounterView?
        if (counterView != null) {
            missingId = R.id.image_gallery_pager
            val pager = ViewUtils.findChildViewById(R.id.image_gallery_pager, this) as ViewPager2?
            if (pager != null) {
                missingId = R.id.likes_counter_view
                val likesView = ViewUtils.findChildViewById(R.id.likes_counter_view, this) as LikesCounterView?
                if (likesView != null) {
                    return@run SeekBarHeaderBinding(this, counterView, pager, likesView, 2)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
    /**
     * Set by each bindImages call and copied into the counter header as the total.
     */
    private var imageCount: Int = 0
    /**
     * Selects the height rule in onMeasure: 0 and 1 are computed, and any other value, including
     * the default -1, keeps the parent's height.
     */
    private val galleryMode: Int
    /**
     * Read only when bindImages builds a new adapter and callback. Flipping it later does not
     * change an adapter that is already installed.
     */
    private var endlessScrolling = false
    internal var imageAdapter: GalleryAdapter? = null
    private var onImageClickListener: PageListener? = null
    internal var onPageChangeListener: OnPageChangeListener? = null
    /**
     * Kept so the previous callback can be unregistered before a new one is registered. Otherwise
     * both would fire on every page change.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private val scaleType: ImageView.ScaleType
    private val spacing: Int

    /**
     * Recorded on ACTION_DOWN, so each move is classified against the point where the gesture
     * started.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    init {
        val spacingAttributes = context.obtainStyledAttributes(attrs, Styleables.IMAGE_GALLERY_VIEW, 0, 0)
        // Attribute index 1 is halved and subtracted from the computed heights. For example, 24px
        // of spacing removes 12px.
        spacing = spacingAttributes.getDimensionPixelSize(1, 0) / 2
        spacingAttributes.recycle()

        // Each attribute is read from its own TypedArray, which is recycled before the next one is
        // obtained. Index 0 is the endless flag and index 2 is the height mode.
        val endlessAttributes = context.obtainStyledAttributes(attrs, Styleables.IMAGE_GALLERY_VIEW, 0, 0)
        endlessScrolling = endlessAttributes.getBoolean(0, false)
        endlessAttributes.recycle()

        val modeAttributes = context.obtainStyledAttributes(attrs, Styleables.IMAGE_GALLERY_VIEW, 0, 0)
        galleryMode = modeAttributes.getInt(2, -1)
        modeAttributes.recycle()

        val scaleAttributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.scaleType), 0, 0)
        // -1 means the scaleType attribute is absent, which falls back to FIT_CENTER.
        scaleType = scaleAttributes.getInt(0, -1).takeIf { it != -1 }?.let { index -> SCALE_TYPES[index]
        } ?: ImageView.ScaleType.FIT_CENTER
        scaleAttributes.recycle()
    }

    /**
     * Method used to bind to the view the new images to show and the label if present.
     *
     * @param cp                   the current position
     * @param likesLabel           the label, if any
     * @param contentList          the new list of images
     */
    fun bindImages(cp: Int, likesLabel: String?, contentList: List<*>) {
        Log2.info("ImageGalleryView", " Bind data elements: %d", contentList.size)

        imageCount = contentList.size
        // With one or two images the flag is turned off and stays off until
        // setEndlessScrollingEnabled sets it again.
        if (imageCount <= 2) {
            endlessScrolling = false
        }

        val imageAdapter = imageAdapter

        // When the counts match, only the items are replaced. The existing pager setup, scale type
        // and page callback stay as they are, so an endless-flag change is not applied here.
        if (imageAdapter != null && imageAdapter.itemCount == imageCount) {
            // Every element is cast to String, so a list holding anything else throws
            // ClassCastException.
            imageAdapter.setItems(contentList.map { it as String })
        } else {

            val adapter = GalleryAdapter(infinite = endlessScrolling).apply {
                this.scaleType = this@ImageGalleryView.scaleType
                listener       = PageListener(this@ImageGalleryView::onImageClick)

                this.setItems(contentList.map { it as String })
            }

            this.imageAdapter = adapter

            val viewpager = (binding.seekBar as ViewPager2).apply {
                setAdapter(adapter)
                // Keeps three pages on each side of the current one attached to the pager.
                offscreenPageLimit = 3
            }

            this.imageAdapter?.let {
                // The old callback is removed before either new one is added, so exactly one of
                // the two callbacks from this view stays registered.
                pageChangeCallback?.let { old -> viewpager.unregisterOnPageChangeCallback(old) }
                if (endlessScrolling) {
                    viewpager.registerOnPageChangeCallback(
                        EndlessPageChangeListener(
                            adapter = it,
                            viewPager = viewpager,
                            listener = ImagePositionForwarder(this)
                        ).also { cb -> pageChangeCallback = cb }
                    )
                } else {
                    viewpager.registerOnPageChangeCallback(
                        GalleryPageCallback(this).also { cb -> pageChangeCallback = cb }
                    )
                }
            }
        }

        (binding.headerBlock as GalleryCounterView).imagesCount = this.imageCount
        // The header receives the new total before updateCounter runs. cp is passed unshifted, so
        // the counter and the listener get the item index even when the pager moved to page cp +
        // count.
        setCurrentImage(cp)
        (binding.headerBlock as GalleryCounterView).updateCounter(cp)
        onPageChangeListener?.onPageChanged(cp)


        // The label stays as it is for null, empty or "0". This branch only ever makes the view
        // visible.
        if (!likesLabel.isNullOrEmpty() && likesLabel != "0") {
            (binding.labelView as LikesCounterView).apply {
                isVisible = true
                setLikesCount(likesLabel)
            }
        }
    }

    /**
     * Get the current position of the pager.
     *
     * @return the current item position
     */
    fun getCurrentItem(): Int {
        var currP = (binding.seekBar as ViewPager2).currentItem

        // The check for a count above zero prevents a modulo by zero. Example with 5 items: page 7
        // returns 7 % 5 = 2.
        if (endlessScrolling && (imageAdapter?.getCount() ?: 0) > 0) {
            currP %= imageAdapter?.getCount() ?: 0
        }

        return currP
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning the super result means this method only steers the parent. It never claims the
        // gesture itself.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.x
            touchDownY = event.y
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // Only gestures with ordinal 2 or 3 keep the parent from intercepting the touches
            val ordinal = ImageTouchHelper.resolveSwipeDirection(touchDownX, touchDownY, event.x, event.y).ordinal
            if (ordinal != 2 && ordinal != 3) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onInterceptTouchEvent(event)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Example: for mode 0 with a 2200px screen and 12px spacing, the height is 800 - 12 = 788.
        // For mode 1 with a 1080px width, it is 720 - 12 = 708.
        val height = when (galleryMode) {
            // Height at screen height / 2.75
            0 -> (UiUtils.getScreenHeight(context) / 2.75).toInt() - spacing

            // Height at width / 3 * 2
            1 -> (width / 3F * 2).toInt() - spacing

            else -> MeasureSpec.getSize(heightMeasureSpec)
        }

        setMeasuredDimension(width, height)
        // super measures the children against the computed height as EXACTLY, and it sets the
        // final measured size itself.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    /**
     * Change the current image for the gallery view.
     *
     * @param position the position of the current item to show
     */
    fun setCurrentImage(position: Int) {
        var newPos = position

        // Only 0 is shifted into the middle copy. Example with 5 items: 0 goes to page 5, while 3
        // stays on page 3.
        if (endlessScrolling && position == 0) {
            newPos += (imageAdapter?.getCount() ?: 0)
        }

        (binding.seekBar as ViewPager2).setCurrentItem(newPos, false)
    }

    /**
     * Enable/Disable `endless` scrolling.
     * <br><br>
     * Note: Endless scrolling will be disabled if the number of items &le; 2
     *
     * @param enabled true to enable endless scrolling
     */
    fun setEndlessScrollingEnabled(enabled: Boolean) {
        // Takes effect only when a later bindImages call builds a new adapter, and that call turns
        // it off again for two or fewer images.
        endlessScrolling = enabled
    }

    /**
     * Set the listener for click.
     *
     * @param onImageClickListener  the click listener
     */
    fun setOnImageClickListener(onImageClickListener: PageListener?) {
        // Called through onImageClick, which the adapter's PageListener invokes with the clicked
        // index.
        this.onImageClickListener = onImageClickListener
    }

    /**
     * Sets the listener when the gallery page changes
     * @param onPageChangeListener a [OnPageChangeListener] instance
     */
    fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener){
        this.onPageChangeListener = onPageChangeListener
    }

    // region Private Methods

    /**
     * Called when the user click on a single element of the list container.
     *
     * @param index  the image index
     */
    private fun onImageClick(index: Int) {
        // Notify to the parent the click.
        onImageClickListener?.onPageSelected(index)
    }

    /**
     * Receives the raw pager position from GalleryPageCallback, the position modulo the count from
     * ImagePositionForwarder, and the unshifted cp from bindImages.
     */
    fun interface OnPageChangeListener {
        fun onPageChanged(position: Int)
    }
}
