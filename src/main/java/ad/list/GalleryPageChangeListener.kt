/*
 * Keeps a ListingView's selected index, counter and image-selected listener in step with the
 * ViewPager2 page. With wrapAround, positions are shifted down by one, and position 0 hides the
 * counter.
 */
package ad.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.widgets.ActionCallback

/**
 * Page change callback that keeps the gallery counter in sync with the selected slide.
 */
class GalleryPageChangeListener(
    private val host: ListingView,
    private val wrapAround: Boolean
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // Once scrolling settles at index 0 in wrapAround mode, the first attached child of
            // the pager's inner RecyclerView is performed if it is an ActionCallback.
            if (wrapAround && host.selectedIndex == 0) {
                val view = host.views.galleryView.getChildAt(0)
                if (view is RecyclerView) {
                    val v = view.getChildAt(host.selectedIndex)
                    if (v is ActionCallback) v.perform()
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // E.g. with wrapAround, positions 0 and 1 both give index 0 and position 3 gives 2;
        // without it, the position is used as is.
        val adjusted = if (wrapAround && position > 0) position - 1 else position
        host.selectedIndex = adjusted
        with(host.views.galleryCounterView) {
            visibility = if (wrapAround && position <= 0) View.GONE else View.VISIBLE
            updateCounter(host.selectedIndex)
        }
        host.galleryImageSelectedListener?.onGalleryImageSelected(host.selectedIndex)
    }
}
