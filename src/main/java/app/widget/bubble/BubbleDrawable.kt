/*
 * Draws a speech bubble in two layers. The first is a filled path built here, spanning from the
 * fraction point to the right edge. The second is an ArrowBubbleDrawable clipped to the part left
 * of that point, with its arrow placed inset pixels before the split. Each bounds change rebuilds
 * both layers through updateBounds, while each draw rebuilds only the path, optionally mirrored
 * about the center. A new fraction or inset reaches the arrow layer only when updateBounds runs
 * again.
 */
package app.widget.bubble

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import it.mivenia.android.widget.bubble.BubbleDrawable as ArrowBubbleDrawable

class BubbleDrawable(
    private val arrowHeight: Int,
    arrowWidth: Int,
    arrowOffset: Int,
    color: Int,
    private val strokeWidth: Int,
    private val cornerRadius: Int,
    private val mirrored: Boolean
) : Drawable() {

    internal val bubbleLayout = ArrowBubbleDrawable(
        arrowHeight,
        arrowWidth,
        arrowOffset,
        null,
        null,
        null,
        null,
        strokeWidth,
        cornerRadius,
        false,
        false
    )

    /**
     * Copies the arrow drawable's stroke paint so the fill shares its stroke settings, then
     * recolors the copy.
     */
    private val paint: Paint = Paint(bubbleLayout.strokePaint).apply { setColor(color) }

    internal val path = Path()
    private val matrix = Matrix()

    var fraction = 0f
    var inset = 0

    private fun buildPath() {
        path.reset()

        val arcRect = RectF()
        val c = cornerRadius
        val diameter = c * 2
        val rect = RectF(bounds)
        rect.inset(strokeWidth / 2f, strokeWidth / 2f)

        // Scales the right edge rather than the width. For example, right 200 and fraction 0.25
        // give left 50.
        rect.left = rect.right * fraction

        val startX = rect.left

        // Bottom edge
        rect.bottom -= arrowHeight

        path.moveTo(startX - c, rect.top)
        path.lineTo(rect.right - c, rect.top)
        arcRect.set(rect.right - diameter, rect.top, rect.right, rect.top + diameter)
        path.arcTo(arcRect, 270f, 90f)
        path.lineTo(rect.right, rect.bottom - c)
        arcRect.set(rect.right - diameter, rect.bottom - diameter, rect.right, rect.bottom)
        path.arcTo(arcRect, 0f, 90f)
        path.lineTo(rect.left - c, rect.bottom)
    }

    internal fun updateBounds() {
        buildPath()

        val rect = Rect(bounds)
        rect.right = (rect.right * fraction).toInt()

        bubbleLayout.run {
            // Puts the arrow inset pixels left of the split. For example, right 200, fraction 0.5
            // and inset 12 give an offset of 88.
            arrowOffset = rect.right - inset
            updatePath()
            setBounds(rect)
        }
    }

    override fun draw(canvas: Canvas) {
        // Flips horizontally around the center on top of the current canvas matrix.
        val saveCount = canvas.save()
        if (mirrored) {
            matrix.reset()
            matrix.preScale(-1f, 1f, bounds.exactCenterX(), bounds.exactCenterY())
            canvas.concat(matrix)
        }
        buildPath()

        canvas.drawPath(path, paint)
        bubbleLayout.draw(canvas)
        // Restoring the saved count also undoes the mirroring matrix, so later drawing on the
        // canvas is unaffected.
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        bubbleLayout.alpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bubbleLayout.colorFilter = colorFilter
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = bubbleLayout.opacity

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds()
    }
}
