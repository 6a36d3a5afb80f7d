package it.mivenia.android.ad.collection.presentation

import androidx.recyclerview.widget.RecyclerView
import search.results2.SearchResultsActionHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * This scroll listener notifies the scroll listener of its [adListView] about the user scroll down
 * or scroll up actions.
 *
 * @param adListView the list view whose scroll listener is notified.
 */
class AdsListScrollListener(private val adListView: AdListView) : RecyclerView.OnScrollListener() {

    // Scroll direction.
    private var scrollDirection = SCROLLING_ACTION_UNKNOWN

    /**
     * Whether the user has scrolled the list since it last settled at the top.
     */
    var isUserScrolling = false

    /**
     * Callback to be invoked when the RecyclerView has been scrolled. This will be
     * called after the scroll has completed.
     *
     * This callback will also be called if visible item range changes after a layout
     * calculation. In that case, dx and dy will be 0.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx The amount of horizontal scroll.
     * @param dy The amount of vertical scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A dy of 0, which comes from layout-only updates, counts as scrolling up.
        scrollDirection = when {
            dy > 0 -> {
                SCROLLING_ACTION_DOWN
            }
            else -> {
                SCROLLING_ACTION_UP
            }
        }

        // A negative direction checks whether the list can still scroll up.
        if (recyclerView.canScrollVertically(-1) || scrollDirection == SCROLLING_ACTION_DOWN) {
            // Any scroll while away from the top, or any downward scroll, marks the list as
            // user-scrolled.
            isUserScrolling = true
            adListView.onScrollListener?.let { listener ->
                // Currently the only possible listener is SearchResultsActionHandler.
                listener as SearchResultsActionHandler
            }
        }
    }

    /**
     * Callback method to be invoked when RecyclerView's scroll state changes.
     *
     * @param recyclerView The RecyclerView whose scroll state has changed.
     * @param newState The updated scroll state. One of [RecyclerView.SCROLL_STATE_IDLE],
     * [RecyclerView.SCROLL_STATE_DRAGGING] or [RecyclerView.SCROLL_STATE_SETTLING].
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Acts only when the list settles at the top after upward movement. The first such settle
        // just clears the flag. A later upward pull at the top does not set the flag, so it
        // half-expands the bottom sheet.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!recyclerView.canScrollVertically(-1) &&
                scrollDirection == SCROLLING_ACTION_UP
            ) {
                when {
                    !isUserScrolling -> {
                        adListView.onScrollListener?.let { listener ->
                            // Currently the only possible listener is SearchResultsActionHandler.
                            (listener as SearchResultsActionHandler).fragment.sheetBehavior?.state =
                                BottomSheetBehavior.STATE_HALF_EXPANDED
                        }
                    }
                    else -> isUserScrolling = false
                }
            }
        }
    }

    private companion object {

        /**
         * These values only need to be distinct from each other.
         */
        const val SCROLLING_ACTION_DOWN = 2
        const val SCROLLING_ACTION_UP = 3
        const val SCROLLING_ACTION_UNKNOWN = -1
    }
}
