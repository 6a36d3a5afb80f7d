package tooltip

import il.CloseNotificationsTooltipClickedEvent
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import lu.lorbevan.android.R
import app.navigation.HomePageResultObserver
import androidx.core.view.ViewCompat
import app.text.style.TextAppearance
import app.media.UiUtils

/**
 * Full-screen overlay that dims everything except the anchor and hosts one TooltipContainer.
 */
class TooltipView : FrameLayout, TooltipContainer.TooltipListener {

    constructor(context: Context) : super(context, null, 0) {
        // -1 is MATCH_PARENT in both dimensions.
        setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        // show() looks up this tag to allow only one tooltip in the root view.
        setTag("it.mivenia.android:tooltip")
        // A software layer gives the view its own buffer, so the scrim's DST_OUT hole erases only
        // the scrim and not what lies beneath.
        setLayerType(1, null)
        isClickable = true
        tooltipId = ViewCompat.generateViewId()
        arrowId = ViewCompat.generateViewId()
        overlayId = ViewCompat.generateViewId()
        this.bottomMargin = resources.getDimensionPixelSize(R.dimen.tooltip_bottom_margin)
        this.leftMargin = resources.getDimensionPixelSize(R.dimen.tooltip_left_margin)
        this.rightMargin = resources.getDimensionPixelSize(R.dimen.tooltip_right_margin)
        this.showCloseIcon = true
        this.smallText = true
        this.backCallback = BackPressCallback(this)
    }

    private fun setOnTooltipActionListener(listener: TooltipActionListener?) {
        this.actionListener = listener
    }

    /**
     * Dismisses without analytics, then notifies the action listener.
     */
    override fun onAction() {
        dismiss(false)
        if (this.actionListener != null) {
            this.actionListener!!.onAction()
        }
    }

    override fun onDismiss() {
        dismiss(true)
    }

    /**
     * Runs once, guarded by dismissed. Any DismissListener that is not a HomePageResultObserver
     * fails the cast, whether or not analytics are sent.
     */
    fun dismiss(sendAnalytics: Boolean) {
        if (!this.dismissed) {
            val dismissListener = this.dismissListener
            if (dismissListener != null) {
                val activity = (dismissListener as HomePageResultObserver).activity
                if (sendAnalytics) {
                    activity.presenter.analytics.track(CloseNotificationsTooltipClickedEvent.CLOSE_NOTIFICATIONS_TOOLTIP)
                }
            }
            backCallback.remove()
            val host = this.host
            if (host != null) {
                findRootView(host).removeView(this)
            }
            dismissed = true
        }
    }

    fun setAction(action: String?, listener: TooltipActionListener?) {
        this.action = action
        setOnTooltipActionListener(listener)
    }

    fun show(activity: ComponentActivity, anchor: View?) {
        // Returns early if a tooltip is already shown in this root.
        if (findRootView(activity).findViewWithTag<View>("it.mivenia.android:tooltip") != null) {
            return
        }

        // Tied to the activity's lifecycle; removed in dismiss().
        activity.onBackPressedDispatcher.addCallback(activity, backCallback)

        targetView = anchor
        val rootView = findRootView(activity)
        // The anchor's visible rect is offset by the root's position, making it relative to the
        // root view; a null anchor gives no hole and no anchor touch area.
        val rect: Rect? = if (anchor != null) {
            val left = rootView.left
            val top = rootView.top
            Rect().apply {
                anchor.getGlobalVisibleRect(this)
                offset(-left, -top)
            }
        } else {
            null
        }

        this.background = ScrimDrawable(rect?.let { RectF(it) })
        anchorRect = rect

        // Full-size overlay below the bubble: a tap outside the bubble dismisses it and tracks
        // analytics.
        View(context).apply {
            id = overlayId
            isClickable = true
            setOnClickListener { onDismiss() }
            addView(this, FrameLayout.LayoutParams(-1, -1))
        }

        val containerView = TooltipContainer(context)
        containerView.id = tooltipId
        containerView.isClickable = true
        containerView.setShowCloseIcon(showCloseIcon)
        containerView.setMessage(message)
        containerView.setAction(action)

        val image = this.image
        val imageTint = this.imageTint
        // the image is shown only if its resource can be loaded
        val isValidImage = if (image != 0) {
            try {
                UiUtils.getDrawable(containerView.context, image)
                true
            } catch (e: Resources.NotFoundException) {
                false
            }
        } else {
            false
        }

        // The image view is bound under locationPlaceholder.
        val imageView = containerView.binding.locationPlaceholder as ImageView
        if (isValidImage) {
            imageView.visibility = View.VISIBLE
            if (imageTint != null) {
                imageView.setImageDrawable(
                    UiUtils.getTintedDrawable(containerView.context, image, imageTint)
                )
            } else {
                imageView.setImageResource(image)
            }
        } else {
            imageView.visibility = View.GONE
        }
        containerView.setArrowPosition(anchorBottom)
        containerView.setOnTooltipListener(this)

        if (smallText) {
            (containerView.binding.infoView as TextView).setTextAppearance(
                UiUtils.getTextStyleColor(
                    containerView.context,
                    TextAppearance.TextStyleType.SubheadStyle.instance
                )
            )
        }

        // Width is the requested width or MATCH_PARENT (-1); height is WRAP_CONTENT (-2).
        val params = FrameLayout.LayoutParams(requestedWidth ?: -1, -2)
        params.leftMargin = this.leftMargin
        params.rightMargin = this.rightMargin
        // onLayout subtracts this margin from the bubble's bottom, so it applies only when the
        // bubble is above the anchor.
        if (!anchorBottom) {
            params.bottomMargin = this.bottomMargin
        }
        addView(containerView, params)
        // The arrow view can only be placed after the container is measured.
        containerView.viewTreeObserver.addOnGlobalLayoutListener(
            TooltipLayoutListener(containerView, this))

        rootView.addView(this)
    }

    /**
     * Drops the references to the activity and views once this view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.host = null
        this.targetView = null
        this.anchor = null
    }

    /**
     * Touches inside the anchor rect go to onTouchEvent; all other touches reach the overlay or
     * the bubble.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return anchorRect?.let { anchorRect ->
            anchorRect.contains(ev.x.toInt(), ev.y.toInt())
        } ?: false
    }

    /**
     * Re-positions the tooltip each time the layout is performed.
     *
     * @param changed whether this view has changed size, position, or visibility
     * @param l       the left position of this view relative to its parent
     * @param t       the top position of this view relative to its parent
     * @param r       the right position of this view relative to its parent
     * @param b       the bottom position of this view relative to its parent
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Nothing to place until the container has been added.
        val tooltip = findViewById<View>(tooltipId).let {
            (it as? TooltipContainer)
        } ?: return
        val arrow = findViewById<View>(arrowId)
        var left = tooltip.left
        var right = tooltip.right
        val lp = tooltip.layoutParams as FrameLayout.LayoutParams
        // The bubble sits on top of the arrow view, or on this view's bottom if there is none.
        // Arrow top 800, margin 16 and height 200 put its top at 584.
        val bottom: Int = if (arrow != null) arrow.top else this.bottom
        val top: Int = bottom - lp.bottomMargin - tooltip.height
        val anchor = this.anchor
        // A full-width bubble keeps its position and only moves its arrow under the anchor's
        // centre. Anchor x 100, width 40 and bubble left 16 give 104.
        if (anchor != null) if (tooltip.layoutParams.width == -1) {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val x = Point(location[0], location[1]).x
            tooltip.setArrowCoordinate(anchor.width / 2 + x - left)
        } else {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val x = Point(location[0], location[1]).x
            left = anchor.width / 2 + x - tooltip.width / 2
            right = tooltip.width + left
        }
        tooltip.layout(left, top, right, top + tooltip.height)
    }

    /**
     * Dismisses this tooltip whenever the user touches the anchor area and forwards the
     * event to the target view.
     *
     * @param ev the motion event being received
     * @return true if the event is consumed, false otherwise
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val anchorPressed = anchorRect?.let { anchorRect ->
            anchorRect.contains(ev.x.toInt(), ev.y.toInt())
        } ?: false
        // Dismisses without analytics and passes the event, with unchanged coordinates, to the
        // target view; false if there is none.
        if (anchorPressed) {
            dismiss(false)
            return targetView?.dispatchTouchEvent(ev) ?: false
        }
        return false
    }

    fun setAnchor(anchor: View?) {
        this.anchor = anchor
    }

    fun setImage(image: Int) {
        this.image = image
    }

    fun setImageTint(imageTint: Int?) {
        this.imageTint = imageTint
    }

    fun setMessage(message: CharSequence?) {
        this.message = message
    }

    fun setOnDismissListener(listener: DismissListener?) {
        this.dismissListener = listener
    }

    fun setRequestedWidth(requestedWidth: Int?) {
        this.requestedWidth = requestedWidth
    }

    fun setShowCloseIcon(showCloseIcon: Boolean) {
        this.showCloseIcon = showCloseIcon
    }

    fun setSmallText(smallText: Boolean) {
        this.smallText = smallText
    }

    fun setMessage(resId: Int) {
        // The string is resolved now, not when the tooltip is shown.
        message = context.getString(resId)
    }

    interface DismissListener

    fun interface TooltipActionListener {
        fun onAction()
    }

    /**
     * Responsible for dimming whole screen except anchor View
     * It can also provide a hole:
     *
     * _______________
     * |     _____    |
     * |    |     |   |
     * |    |_____|   |
     * |______________|
     */
    class ScrimDrawable(val hole: RectF?) : Drawable() {

        val scrimPaint: Paint = Paint().apply {
            isAntiAlias = true
            color = Color.BLACK
            // 102 of 255 is 40% black.
            alpha = 102
        }

        val holePaint: Paint = Paint().apply {
            isAntiAlias = true
            // DST_OUT with full alpha clears the scrim inside the hole.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            color = Color.BLACK
            alpha = 0xFF
        }

        override fun draw(canvas: Canvas) {
            bounds.let {
                // Draws nothing while the bounds are empty or the drawable is hidden.
                if (!it.isEmpty && alpha != 0 && isVisible) {
                    canvas.drawRect(it, scrimPaint)
                    hole?.let {
                        canvas.drawRect(it, holePaint)
                    }
                }
            }
        }

        override fun setColorFilter(filter: ColorFilter?) {}
        /**
         * Ignored, so the scrim's fixed 102 alpha and colour always apply.
         */
        override fun setAlpha(alpha: Int) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }

    @set:JvmName("assignMessage")
    var message: CharSequence? = null
    @set:JvmName("assignImage")
    var image: Int = 0
    @set:JvmName("assignImageTint")
    var imageTint: Int? = null
    @set:JvmName("assignSmallText")
    var smallText = false

    private var action: CharSequence? = null
    private var actionListener: TooltipActionListener? = null

    @set:JvmName("assignShowCloseIcon")
    var showCloseIcon = false
    private var dismissListener: DismissListener? = null

    /**
     * Whether the bubble is shown below the anchor, with its arrow on top.
     */
    var anchorBottom = false

    /**
     * Activity hosting this tooltip.
     */
    var host: ComponentActivity? = null

    /**
     * Reference to the anchor View if available.
     */
    @set:JvmName("assignAnchor")
    var anchor: View? = null

    /**
     * The optional fixed width for the tooltip window.
     */
    @set:JvmName("assignRequestedWidth")
    var requestedWidth: Int? = null

    /**
     * Bubble height available after this popup is laid out.
     */
    var bubbleHeight = 0

    /**
     * View that receives the touch events on the anchor area, if available.
     */
    private var targetView: View? = null

    /**
     * Bounds for the anchor View that are relative to the root.
     */
    var anchorRect: Rect? = null

    /**
     * Internal dismissed state flag to prevent redundant popup dismissal.
     */
    private var dismissed = false

    private val backCallback: BackPressCallback
    private val tooltipId: Int
    /**
     * Public because TooltipLayoutListener assigns it to the arrow view.
     */
    val arrowId: Int
    private val overlayId: Int
    val bottomMargin: Int
    private val leftMargin: Int
    private val rightMargin: Int

    companion object {
        /**
         * Returns the parent of the parent of the activity's content view, to which the
         * tooltip is added so that it is drawn above the screen content.
         *
         * @param activity the activity showing the tooltip
         * @return the ViewGroup the tooltip is added to
         */
        @JvmStatic
        fun findRootView(activity: Activity): ViewGroup {
            val contentView =
                activity.findViewById<View>(android.R.id.content) as ViewGroup
            return contentView.parent.parent as ViewGroup
        }
    }
}
