/*
 * Keeps a ViewPager2 in endless mode looping. It reports each selected page as that page modulo
 * the adapter's count. When scrolling settles on page 0 or on page 2 × count, it jumps without
 * animation to page count. currentPosition carries the last selected page from onPageSelected to
 * onPageScrollStateChanged.
 */
package it.mivenia.android.media.image

import androidx.viewpager2.widget.ViewPager2
import gallery.Counted

/**
 * Helper class to evaluate pager events while using the endless mode adapter.
 *
 */
class EndlessPageChangeListener(
    private val adapter: Counted,
    private val viewPager: ViewPager2,
    private val listener: OnPositionChangedListener?
) :
    ViewPager2.OnPageChangeCallback() {

    /**
     * Stays -1 until the first page is selected, which matches neither jump condition.
     */
    private var currentPosition = -1
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        currentPosition = position

        // Example with 4 items: page 6 is reported as 6 % 4 = 2.
        listener?.onPositionChanged(position % adapter.getCount())
    }

    override fun onPageScrollStateChanged(state: Int) {


        when (state) {
            // The jump waits for the idle state so it does not cut into a running swipe. Example
            // with 4 items: page 0 jumps to 4, and page 8 also jumps to 4.
            ViewPager2.SCROLL_STATE_IDLE -> {


                val elemsSize = adapter.getCount()

                if (currentPosition == 0) {
                    viewPager.setCurrentItem(elemsSize, false)
                } else if (currentPosition == (2 * elemsSize)) {
                    viewPager.setCurrentItem((elemsSize), false)
                }
            }
        }
    }

    interface OnPositionChangedListener {
        fun onPositionChanged(position: Int)
    }
}
