package it.mivenia.android.widget.bubble

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * A Rounded Rectangle With An Optional Triangular Arrow, Rebuilt On Every Bounds Change.
 */
class BubbleDrawable(
    arrowHeight: Int,
    arrowWidth: Int,
    borderColor: Int,
    fillColor: Int? = null,
    strokeColor: Int? = null,
    fillColors: ColorStateList? = null,
    strokeColors: ColorStateList? = null,
    strokeWidth: Int,
    cornerRadius: Int,
    mirrored: Boolean = false,
    hasArrow: Boolean = true,
    arrowOffset: Int = -1,
    ) : Drawable() {

    /** The Height Of Drawable Arrow */
    val arrowHeight: Int

    /** The Width Of Drawable Arrow */
    val arrowWidth: Int

    /** The Fill Color. */
    @ColorInt
    val fillColor: Int?

    /** THe Stroke Color. */
    @ColorInt
    val strokeColor: Int?

    /** The Fill Color Set. */
    val fillColors: ColorStateList?

    /** The Stroke Color Set. */
    val strokeColors: ColorStateList?

    /** The Stroke Width, In Px. */
    val strokeWidth: Int

    /** The Corner Radius Used TO Draw The Bubble Path */
    val cornerRadius: Int

    /* Specify If The Drawable Should Be Mirror. */
    val mirrored: Boolean

    internal val strokePaint: Paint
    private val fillPaint: Paint

    /**
     * [BubbleLayout.ArrowPosition] to specify where the arrow will be placed
     */
    var arrowPosition = BubbleLayout.ArrowPosition.BOTTOM

    /**
     * The offset of the arrow.
     */
    var arrowOffset = -1

    /**
     * Indicate if arrow has to be draw (Default is True).
     */
    var hasArrow = true

    val path = Path()
    private val matrix = Matrix()

    init {

        this.arrowHeight = arrowHeight
        this.arrowWidth = arrowWidth
        this.fillColor = fillColor
        this.strokeColor = strokeColor
        this.fillColors = fillColors
        this.strokeColors = strokeColors
        this.strokeWidth = strokeWidth
        this.cornerRadius = cornerRadius
        this.mirrored = mirrored

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {

            it.style = Paint.Style.STROKE
            it.strokeWidth = strokeWidth.toFloat()
            it.strokeJoin = Paint.Join.ROUND
            it.color = borderColor
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {

            it.style = Paint.Style.FILL
            it.strokeJoin = Paint.Join.ROUND
            // With No Fixed Fill Color The Paint Keeps Its Default, And draw Skips The Fill Unless A Color Set Was Given.
            it.color = fillColor ?: return@also
        }

        this.arrowOffset = arrowOffset
        this.hasArrow = hasArrow
    }

    fun updatePath() {

        // -1 Centers The Arrow: A Width Of 200 Puts Its Tip At x = 100.
        val x = if (arrowOffset == -1) bounds.right / 2 else arrowOffset
        // Arc Rectangles Need The Corner Diameter, Not The Radius.
        val radiusFloat = cornerRadius * 2F

        val tempRectFArc = RectF()
        path.reset()

        // Layout Bounds, Inset By Half The Stroke And Shrunk By The Arrow Height
        val bounds = RectF(bounds).apply {

            inset(strokeWidth / 2F, strokeWidth / 2F)

            if (arrowPosition == BubbleLayout.ArrowPosition.TOP) {
                top += arrowHeight.toFloat()
            }
            else {
                bottom -= arrowHeight.toFloat()
            }
        }

        // The Outline Runs Clockwise From The Left Edge Just Below The Top-Left Corner.
        path.moveTo(bounds.left, bounds.top + cornerRadius)
        tempRectFArc.set(bounds.left, bounds.top, bounds.left + radiusFloat, bounds.top + radiusFloat)
        // Arc Angles Start At 3 O'Clock And Sweep Clockwise, So Each Corner Takes 90 Degrees.
        path.arcTo(tempRectFArc, 180f, 90f)

        // If I Have Arrow And I Need To Redirect It To TOP
        // Position
        if (hasArrow && arrowPosition == BubbleLayout.ArrowPosition.TOP) {

            path.lineTo(x - arrowWidth / 2F, bounds.top)
            path.lineTo(x.toFloat(), bounds.top - arrowHeight)
            path.lineTo(x + arrowWidth / 2F, bounds.top)
        }

        path.lineTo(bounds.right - cornerRadius, bounds.top)
        tempRectFArc.set(
            bounds.right - radiusFloat,
            bounds.top,
            bounds.right,
            bounds.top + radiusFloat
        )

        path.arcTo(tempRectFArc, 270f, 90f)
        path.lineTo(bounds.right, bounds.bottom - cornerRadius)

        tempRectFArc.set(
            bounds.right - radiusFloat,
            bounds.bottom - radiusFloat,
            bounds.right,
            bounds.bottom
        )

        path.arcTo(tempRectFArc, 0f, 90f)

        // If I Have Arrow And I Didn't Set It To The Top Position I Need To Draw The Arrow
        // Using The Specified Position.
        if (hasArrow && arrowPosition == BubbleLayout.ArrowPosition.BOTTOM) {

            // The Bottom Edge Is Walked Right To Left, So The Arrow Goes From Its Right Base
            // Through The Tip To Its Left Base.
            path.lineTo(x + arrowWidth / 2F, bounds.bottom)
            path.lineTo(x.toFloat(), bounds.bottom + arrowHeight)
            path.lineTo(x - arrowWidth / 2F, bounds.bottom)
        }

        path.lineTo(bounds.left + cornerRadius, bounds.bottom)
        tempRectFArc.set(
            bounds.left, bounds.bottom - radiusFloat,
            bounds.left + radiusFloat, bounds.bottom
        )

        path.arcTo(tempRectFArc, 90f, 90f)
        path.close()
    }

    /**
     * Draw the content on the [Canvas].
     */
    override fun draw(canvas: Canvas) {

        val saveCount = canvas.save()
        if (mirrored) {

            matrix.reset()
            // Flips Horizontally Around The Center Of The Bounds.
            matrix.preScale(-1f, 1f, bounds.exactCenterX(), bounds.exactCenterY())

            canvas.concat(matrix)
        }

        // Stroke Is Drawn First, So A Fill Covers The Inner Half Of The Stroke.
        canvas.drawPath(path, strokePaint)
        // Fill Is Drawn Only When A Fixed fillColor Or A fillColors Set Was Given.
        if (fillColor != null || fillColors != null) {

            canvas.drawPath(path, fillPaint)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Return -3 for the opacity constant
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Return true follow the [fillColors] and [strokeColors] state when any state change
     */
    override fun isStateful(): Boolean = true

    /**
     * Override [onBoundsChange] to update the path everytime the bounds change
     */
    override fun onBoundsChange(bounds: Rect) {

        super.onBoundsChange(bounds)
        // updatePath Reads The Current Bounds, So It Must Run After super Stores Them.
        updatePath()
    }

    /**
     * Override [onStateChange] to calculate and change the fill color when any state change
     */
    override fun onStateChange(state: IntArray): Boolean {

        // Returns True Only When A Paint Actually Changed, So Unchanged States Skip The Redraw.
        var isFillColorChanged = false
        var isStrokeChanged = false

        var color: Int
        fillColors?.let {

            // States Without A Match Fall Back To The List's Default Color.
            color = it.getColorForState(getState(), it.defaultColor)
            if (fillPaint.color != color) {

                fillPaint.color = color
                isFillColorChanged = true
            }
        }

        strokeColors?.let {

            color = it.getColorForState(getState(), it.defaultColor)
            if (strokePaint.color != color) {

                strokePaint.color = color
                isStrokeChanged = true
            }
        }

        if (isFillColorChanged || isStrokeChanged) {

            invalidateSelf()
            return true
        }

        return false
    }

    /**
     * Override [setAlpha] to handle set the internal [strokePaint] alpha
     */
    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
    }

    /**
     * Override [setColorFilter] to handle set the internal [strokePaint] color filter
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
    }
}
