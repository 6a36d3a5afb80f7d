/*
 * Hosts children inside a speech-bubble shape drawn by a BubbleDrawable, which serves both as the
 * background and as the clip for drawing. The constructor reads size and colour attributes,
 * derives any missing arrow dimension, and builds the drawable. The public setters change one
 * arrow property and then rebuild the drawable's path, which onDraw clips to on each draw.
 */
package it.mivenia.android.widget.bubble

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import lu.lorbevan.android.R
import w2.BubbleStyleable
import app.ui.resources.isRtl

class BubbleLayout constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, R.attr.bubbleLayoutStyle) {

    /**
     * Assigned only in init and shared by the background and the clip in onDraw.
     */
    private var bubbleDrawable: BubbleDrawable

    /**
     * Each setter calls updatePath after its change, so the outline and the clip path stay
     * matched.
     */
    fun setArrowCoordinate(value: Int) {
        bubbleDrawable.arrowOffset = value
        bubbleDrawable.updatePath()
    }

    fun setArrowVisible(visible: Boolean) {
        bubbleDrawable.hasArrow = visible
        bubbleDrawable.updatePath()
    }

    fun setArrowPosition(position: ArrowPosition) {
        bubbleDrawable.arrowPosition = position
        bubbleDrawable.updatePath()
    }

    init {
        // Styleable entries are read by index (0 width, 1 height, 2 colour, 3 arrow offset, 4
        // corner radius), each defaulting to 0.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            BubbleStyleable.BubbleLayout,
            R.attr.bubbleLayoutStyle,
            0
        )

        val cornerRadius = typedArray.getDimensionPixelSize(
            4,
            0
        )
        val arrowPosition = typedArray.getDimensionPixelSize(
            3,
            0
        )
        val hasArrowWidth =
            typedArray.hasValue(0)
        val hasArrowHeight =
            typedArray.hasValue(1)

        val arrowWidth: Int
        val arrowHeight: Int
        // A missing arrow dimension uses ratio 1.71: height 17px gives width 9, width 10 gives
        // height 17; with neither set, both are 0.
        if (hasArrowHeight && hasArrowWidth) {
            arrowHeight = typedArray.getDimensionPixelSize(
                1,
                0
            )
            arrowWidth =
                typedArray.getDimensionPixelSize(0, 0)
        } else if (hasArrowHeight) {
            arrowHeight = typedArray.getDimensionPixelSize(
                1,
                0
            )
            arrowWidth = (arrowHeight.toFloat() / 1.71f).toInt()
        } else {
            arrowWidth = typedArray.getDimensionPixelSize(0, 0)
            arrowHeight = (arrowWidth.toFloat() * 1.71f).toInt()
        }
        val backgroundColor = typedArray.getColor(2, 0)
        // Every attribute read happens before recycling, since the array must not be used
        // afterwards.
        typedArray.recycle()

        // One colour serves as both border and fill with zero stroke, and mirroring follows the
        // layout direction.
        bubbleDrawable = BubbleDrawable(
            arrowHeight = arrowHeight,
            arrowWidth = arrowWidth,
            borderColor = backgroundColor, fillColor = backgroundColor, strokeWidth = 0,
            cornerRadius = cornerRadius, mirrored = context.resources.isRtl, arrowOffset = arrowPosition
        )
        background = bubbleDrawable
        setWillNotDraw(false)
        clipChildren = true
    }

    override fun onDraw(canvas: Canvas) {
        // The clip stays on the canvas while children are drawn after onDraw, so they are cut to
        // the bubble outline.
        canvas.clipPath(Path(bubbleDrawable.path))
        super.onDraw(canvas)
    }

    /** Where the bubble's arrow sits. */
    enum class ArrowPosition { TOP, BOTTOM }
}
