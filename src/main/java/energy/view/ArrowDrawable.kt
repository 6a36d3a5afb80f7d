/*
 * Draws a filled arrow inside the drawable's bounds, with a flat edge on one side and a tip on the
 * other at the vertical middle. The two corners next to the tip are set back toward the flat side
 * by arrowWidth. pointsRight decides which side holds the tip, and the outline is rebuilt on every
 * draw.
 */
package energy.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

class ArrowDrawable(
    private val arrowWidth: Int,
    @ColorInt color: Int,
    private val pointsRight: Boolean,
) : Drawable() {
    private val path = Path()
    private val paint: Paint

    init {
        paint = Paint(1).apply { setColor(color) }
    }

    override fun draw(canvas: Canvas) {
        // The path field is reused across draws, so it is cleared before the outline is rebuilt
        // from the current bounds.
        path.reset()
        val rectF = RectF(bounds)
        val flatEdge = if (pointsRight) rectF.right else rectF.left
        val pointEdge = if (pointsRight) rectF.left else rectF.right
        // The offset moves the corners next to the tip back toward the flat side. With an offset
        // of 0 the outline is a plain rectangle.
        val pointOffset = if (pointsRight) arrowWidth else -arrowWidth
        path.moveTo(flatEdge, rectF.top)
        path.lineTo(pointEdge + pointOffset, rectF.top)
        // The tip's y is the vertical middle of the bounds. For
        // bounds 0..100 by 0..40 with arrowWidth 10 and pointsRight false, the tip is at (100,20)
        // and the notch corners are at x=90.
        path.lineTo(pointEdge, rectF.centerY())
        path.lineTo(pointEdge + pointOffset, rectF.bottom)
        path.lineTo(flatEdge, rectF.bottom)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
