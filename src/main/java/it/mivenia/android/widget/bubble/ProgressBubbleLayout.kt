/*
 * Lays Out Item Views In Equal-Width Slots Over A Bubble Background And Clips Drawing To The
 * Bubble Shape. The First Child Is An Inner Horizontal Container, And Every Later addView Call
 * Adds To That Container Instead. The Background Drawable Is Built From The Loaded Style
 * Attributes; arrowOffset Is Passed On As Its inset, And setProgress Updates Its fraction And
 * Bounds Before A Redraw.
 */
package it.mivenia.android.widget.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.widget.bubble.BubbleSeekBarExtraStyle
import app.widget.bubble.BubbleDrawable as ProgressBubbleDrawable
import app.ui.resources.isRtl
import lu.lorbevan.android.R
import androidx.core.view.children

/**
 * A progress bubble layout to be used to displayed fixed values in a [BubbleSeekBar].
 */
class ProgressBubbleLayout(
    context: Context, attrs: AttributeSet?
    ) : FrameLayout(context, attrs, R.attr.progressBubbleLayoutStyle) {

    private val attributes = BubbleSeekBarExtraStyle()
    private val bubbleBackground: ProgressBubbleDrawable

    init {

        attributes.loadAttributes(context, attrs, R.attr.progressBubbleLayoutStyle)
        // The Container Must Be Added First, At Index 0, Because The container Getter Reads Child
        // 0 And addView Only Lets The First Child Through To This Layout.
        addView(BubbleItemContainer(context, null, 0).apply {

            orientation = LinearLayout.HORIZONTAL

            background = null
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        })

        bubbleBackground = ProgressBubbleDrawable(
            attributes.bubbleHeight,
            attributes.textColor,
            attributes.extraTextColor,
            attributes.thumbHeight,
            attributes.thumbWidth,
            attributes.bubbleWidth,
            context.resources.isRtl,
        )

        background = bubbleBackground
        setWillNotDraw(false)
        clipChildren = true
    }

    private val container: BubbleItemContainer?
        get() {
            return getChildAt(0) as? BubbleItemContainer
        }

    val progressItemViews: Sequence<View>?
        get() = container?.children

    fun clearItems() {

        container?.removeAllViews()
    }

    var arrowOffset: Int = 0
        set(value) {
            field = value
            bubbleBackground.inset = field
        }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {

        // The First Child Is The Item Container, Added To This Layout; Every Other Child
        // Is Delegated To The Item Container.
        if (childCount == 0) {

            super.addView(child, index, params)
            return
        }

        container?.let {

            // The Weight Sum Is Raised By One Before Each New Child; A Child Without Its Own
            // Params Gets The Default Weight 1, So Three Children Share The Width In Thirds.
            it.weightSum = it.childCount + 1f
            // The Bottom Padding Keeps The Child's Content Out Of The Strip Of Height bubbleHeight
            // At The Bottom.
            child?.setPadding(
                child.paddingLeft,
                child.paddingTop,
                child.paddingRight,
                attributes.bubbleHeight + it.paddingBottom
            )

            it.addView(child)
        }
    }

    override fun onDraw(canvas: Canvas) {

        // A Copy Is Made So That addPath Does Not Change The Drawable's Own Path.
        val clipPath = Path(bubbleBackground.bubbleLayout.path).also {

            it.addPath(bubbleBackground.path)
        }

        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        super.onLayout(changed, left, top, right, bottom)

        container?.let {

            // The Container Is Pushed Down And Shortened By thumbWidth At The Top And Bottom.
            it.layout(
                it.left,
                it.top + attributes.thumbWidth,
                it.right,
                it.bottom - attributes.thumbWidth
            )
        }
    }

    fun setProgress(progress: Float) {

        bubbleBackground.fraction = progress
        bubbleBackground.updateBounds()

        // Force Invalidation
        postInvalidate()
    }

    private class BubbleItemContainer(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): LinearLayout(context, attrs, defStyleAttr) {

        override fun generateDefaultLayoutParams(): LayoutParams {

            // Zero Width, Full Height And Weight 1, So Children Added Without Params Share The
            // Width Equally.
            return LayoutParams(0, -1, 1f).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
    }
}
