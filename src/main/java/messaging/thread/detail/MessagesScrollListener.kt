/*
 * Scroll listener for the message list with two jobs. When scrolling stops at the bottom, it
 * reports the last loaded message to the view model. On the first upward scroll on a non-tablet
 * device, it compacts the ad info header with a short animated transition. The header's
 * isAdSelected flag makes the compaction happen only once.
 */
package messaging.thread.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import kotlin.math.roundToInt

internal class MessagesScrollListener(private val fragment: MessagingThreadDetailFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // canScrollVertically(1) is false at the bottom edge. An empty snapshot has no last item,
        // so nothing is reported.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.messagesAdapter.snapshot().items.lastOrNull()
                ?.let { fragment.viewModel.onScrolledToLastMessage(uiModel = it) }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy < 0 && !fragment.isTablet) {
            with(fragment.binding.adInfoView) {
                // The flag is set before the change so that later scroll events do not shrink the
                // image and halve the margins again.
                if (!isAdSelected) {
                    isAdSelected = true
                    val transition = AutoTransition().apply {
                        duration = 100
                    }
                    TransitionManager.beginDelayedTransition(this, transition)
                    with(binding) {
                        with(imageView) {
                            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                                // Scales the image by aspectRatio; for example, a height of 200
                                // with an aspectRatio of 0.5 becomes 100. Margins are halved with
                                // integer division, so 15 becomes 7.
                                height = (height * aspectRatio).roundToInt()
                                width = (width * aspectRatio).roundToInt()
                                marginStart /= 2
                                topMargin /= 2
                                bottomMargin /= 2
                                // Reassigning the params makes the view apply the edited values.
                                layoutParams = this
                            }
                        }
                        priceView.visibility = View.GONE
                        // With the price hidden, its text is appended to the location text
                        // instead. If the brokerage view is shown, the location is hidden as well.
                        if (brokerageView.visibility == View.VISIBLE) {
                            locationView.visibility = View.GONE
                        } else {
                            locationView.text = if (city.isNullOrEmpty()) {
                                "${locationView.text} • ${priceView.text}"
                            } else {
                                "$city • ${priceView.text}"
                            }
                        }
                    }
                }
            }
        }
    }
}
