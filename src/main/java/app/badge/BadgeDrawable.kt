/*
 * Draws a filled circle with a white count centred on it. onBoundsChange resizes the drawable to
 * fit the measured count text plus padding, and draw then places the circle and text inside that
 * measured rectangle. The count should therefore be set before bounds are assigned, or the size
 * will not match the text.
 */
package app.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

import search.SearchUtils

class BadgeDrawable(context: Context, color: Int) : Drawable() {
    private val circlePaint: Paint
    private val textPaint: TextPaint
    private val maxCount = 99
    private val padding: Int
    private val textBounds: Rect = Rect()

    /**
     * Setting this neither invalidates nor re-measures the drawable; its size follows the text
     * only at the next bounds change.
     */
    var count = 0

    /**
     * Counts at or above the cap show as "99+", so 99 itself becomes "99+" while 98 stays "98".
     */
    private fun countText() = if (count >= maxCount) "$maxCount+" else count.toString()

    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            setColor(Color.WHITE)
            textAlign = Paint.Align.CENTER
            textSize = SearchUtils.dpToPx(12, context).toFloat()
        }

        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setColor(color)
        }
        padding = SearchUtils.dpToPx(8, context)
    }

    override fun draw(canvas: Canvas) {
        if (!bounds.isEmpty && isVisible) {
            val width = bounds.width()
            val height = bounds.height()
            // The radius is half the shorter side, so 52x46 bounds give a radius of 23.
            val radius = (if (width > height) height else width) / 2f
            val f = textBounds
            val cX = f.centerX().toFloat()
            val cY = f.centerY().toFloat()
            canvas.drawCircle(cX, cY, radius, circlePaint)

            val text = countText()
            val rect = Rect()
            textPaint.getTextBounds(text, 0, text.length, rect)

            // The baseline sits half the text height below the centre so the glyphs appear
            // vertically centred; a 14 px text height puts it 7 px below.
            canvas.drawText(countText(), f.centerX().toFloat(), (f.centerY().toFloat() + rect.height() / 2), textPaint)
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val text = countText()
        val rect = Rect()
        textPaint.getTextBounds(text, 0, text.length, rect)
        val f = textBounds
        val width = rect.right - rect.left
        // Any requested bounds are replaced by a rectangle at the origin; text measuring 20x14
        // with 16 px padding yields 0,0,52,46.
        f.set(0, 0, (width + padding * 2), rect.bottom - rect.top + padding * 2)
        // The nested onBoundsChange computes the same rectangle again, and setBounds does nothing
        // further for unchanged bounds, so this stops after one extra pass.
        setBounds(f)
    }

    /**
     * Only the circle takes the alpha; the text stays opaque white.
     */
    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }
}
