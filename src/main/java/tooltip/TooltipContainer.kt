/*
 * Builds the tooltip bubble by inflating its layout into this FrameLayout and wrapping six
 * required child views in an AdDetailInfoBinding. The setters then write text, visibility and
 * arrow placement onto those views. Clicks on the close icon and on the action button go to
 * whichever TooltipListener is set at click time.
 */
package tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import com.google.android.material.button.MaterialButton
import app.ui.binding.AdDetailInfoBinding
import it.mivenia.android.widget.bubble.BubbleLayout
import lu.lorbevan.android.R
import app.util.isNotNullOrEmpty

class TooltipContainer(context: Context) : FrameLayout(context, null, 0) {

    var listener: TooltipListener? = null

    /**
     * Built during construction; listener is declared first, so it already exists as null when
     * bindViews attaches the click handlers.
     */
    val binding: AdDetailInfoBinding = bindViews(context)

    /**
     * Updates missingId before each lookup, so when a lookup gives null, the exception names the
     * first absent view and later lookups are skipped. For example, a missing close icon leaves
     * missingId at tooltip_close.
     */
    private fun bindViews(context: Context): AdDetailInfoBinding {
        // Inflating with this as the root attaches the layout's views as children of this
        // container, so the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.tooltip_container, this)
        var missingId = R.id.tooltip_action
        val tooltipAction: MaterialButton? = cm.e_2.u(R.id.tooltip_action, this) as MaterialButton?
        if (tooltipAction != null) {
            missingId = R.id.tooltip_barrier
            val tooltipBarrier: Barrier? = cm.e_2.u(R.id.tooltip_barrier, this) as Barrier?
            if (tooltipBarrier != null) {
                missingId = R.id.tooltip_bubble
                val tooltipBubble: BubbleLayout? = cm.e_2.u(R.id.tooltip_bubble, this) as BubbleLayout?
                if (tooltipBubble != null) {
                    missingId = R.id.tooltip_close
                    val tooltipClose: ImageView? = cm.e_2.u(R.id.tooltip_close, this) as ImageView?
                    if (tooltipClose != null) {
                        missingId = R.id.tooltip_image
                        val tooltipImage: ImageView? = cm.e_2.u(R.id.tooltip_image, this) as ImageView?
                        if (tooltipImage != null) {
                            missingId = R.id.tooltip_message
                            val tooltipMessage: TextView? = cm.e_2.u(R.id.tooltip_message, this) as TextView?
                            if (tooltipMessage != null) {
                                val binding = AdDetailInfoBinding(
                                    this,
                                    tooltipAction,
                                    tooltipBubble,
                                    tooltipClose,
                                    tooltipImage,
                                    tooltipMessage,
                                    2
                                )
                                // The listener is read on each click, so setting it after
                                // construction still takes effect. While it is null, clicks do
                                // nothing.
                                tooltipClose.setOnClickListener {
                                    listener?.onDismiss()
                                }
                                tooltipAction.setOnClickListener {
                                    listener?.onAction()
                                }
                                return binding
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups gave null.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setOnTooltipListener(listener: TooltipListener?) {
        this.listener = listener
    }

    fun setMessage(message: CharSequence?) {
        (binding.infoView as TextView).text = message
    }

    /**
     * The action button is hidden whenever the text is null or empty.
     */
    fun setAction(action: CharSequence?) {
        (binding.titlePlaceholder as MaterialButton).text = action
        (binding.titlePlaceholder as MaterialButton).visibility =
            if (action.isNotNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun setShowCloseIcon(show: Boolean) {
        (binding.descriptionPlaceholder as ImageView).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun setArrowPosition(arrowIsOnTop: Boolean) {
        (binding.pricePlaceholder as BubbleLayout).setArrowPosition(
            if (arrowIsOnTop) BubbleLayout.ArrowPosition.TOP
            else BubbleLayout.ArrowPosition.BOTTOM
        )
    }

    /**
     * Passed through unchanged. TooltipView.onLayout sends half the anchor width plus the anchor's
     * screen x minus this container's left, so an anchor 40 wide at x 100 with the container at
     * left 16 gives 104.
     */
    fun setArrowCoordinate(coordinate: Int) {
        (binding.pricePlaceholder as BubbleLayout).setArrowCoordinate(coordinate)
    }

    /**
     * TooltipView implements this: onAction dismisses without analytics, while onDismiss dismisses
     * and tracks the close event.
     */
    interface TooltipListener {
        fun onAction()

        fun onDismiss()
    }
}
