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
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.messagesAdapter.g().lastOrNull()
                ?.let { fragment.viewModel.onScrolledToLastMessage(uiModel = it) }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy < 0 && !fragment.isTablet) {
            with(fragment.binding.adInfoView) {
                if (!isCollapsed) {
                    isCollapsed = true
                    val transition = AutoTransition().apply {
                        duration = 100
                    }
                    TransitionManager.beginDelayedTransition(this, transition)
                    with(binding) {
                        with(adImageView) {
                            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                                height = (height * aspectRatio).roundToInt()
                                width = (width * aspectRatio).roundToInt()
                                marginStart /= 2
                                topMargin /= 2
                                bottomMargin /= 2
                                layoutParams = this
                            }
                        }
                        adPriceView.visibility = View.GONE
                        if (adBrokerageView.visibility == View.VISIBLE) {
                            adLocationView.visibility = View.GONE
                        } else {
                            adLocationView.text = if (city.isNullOrEmpty()) {
                                "${adLocationView.text} • ${adPriceView.text}"
                            } else {
                                "$city • ${adPriceView.text}"
                            }
                        }
                    }
                }
            }
        }
    }
}
